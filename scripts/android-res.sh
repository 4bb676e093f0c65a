#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (adapted from shared/android-build).
#  1) puts every unpacked AAR's classes.jar + libs/*.jar onto the class path by exploding them
#     into target/classes (main AARs) and target/test-classes (test-only AARs);
#  2) links app + AAR resources with aapt (v1) into target/app-resources.apk and generates
#     R.java for the app package and for every AAR package that has an R.txt.
# Usage: android-res.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
BASE=$1; BUILD=$2; FW=$3
AARS=$BUILD/aars; GEN=$BUILD/generated-sources/aapt; APK=$BUILD/app-resources.apk
mkdir -p "$GEN"

# copy-dependencies left *.aar files in $AARS/{main,test} (the clean-plugin execution wiped stale ones first).
# Unzip each into $AARS/{main,test}/x/<name>/ and explode classes.jar + libs/*.jar into <dest>.
# Redone only when the set of AAR files changes (then <dest> is wiped, so no stale library classes survive).
explode() { # <aar-files-dir> <dest>
  local sig stamp="$1/.exploded.sig"
  sig=$(cd "$1" && ls -l --time-style=+ *.aar 2>/dev/null | awk '{print $5, $NF}' | md5sum)
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sig" ] && [ -d "$2" ] && return 0
  rm -rf "$1/x" "$2"; mkdir -p "$1/x" "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] && unzip -qo "$a" -d "$1/x/$(basename "$a" .aar)"
  done
  # aapt v1 cannot read two aapt2-era idioms found in AAR values*.xml: fix them in place
  #  <id name="x"/>                                 -> <item type="id" name="x"/>
  #  <attr format="dimension" name="android:y"/>    -> <attr name="android:y"/>  (inside declare-styleable)
  find "$1"/x/*/res -name '*.xml' -path '*/values*' -print0 2>/dev/null | xargs -0 -r perl -pi -e \
    's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
     s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
     s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g;
     s#<attr\s+name="android:lStar"\s*/>##g'   # core >= 1.7: android:lStar is API 31, framework-res here is API 29
  for d in "$1"/x/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2/META-INF/MANIFEST.MF"
  echo "$sig" > "$stamp"
}
explode "$AARS/main" "$BUILD/classes"
[ -d "$AARS/test" ] && explode "$AARS/test" "$BUILD/test-classes"

# up to date? (APK and R.java newer than the manifest, app res and every AAR file)
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" \
      "$AARS/main/.exploded.sig" $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets") -newer "$APK" -print -quit)" ]; then
  echo "aapt: up to date"; exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"   # no stale R.java for packages that left the graph

RES=(); PKGS=()
for d in "$AARS"/main/x/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && RES+=(-S "${d}res")
  if [ -s "${d}R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
PKGS+=(com.example.flutter_gromore_new)   # the plugin code imports its own R
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$APK"
set +x
# core >= 1.7 code reads R.styleable.ColorStateListItem_android_lStar, dropped above: alias it to app:lStar
{ grep -rlE 'ColorStateListItem_lStar ?=' "$GEN" || true; } | xargs -r perl -pi -e \
  's#^(\s*)public static (final )?int ColorStateListItem_lStar ?= ?(\d+);#$&\n$1public static $2int ColorStateListItem_android_lStar = $3;#'
