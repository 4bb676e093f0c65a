package com.ralterix.android.ad.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * 跳转到应用市场，打开应用详情
 */
public class MarketUtils {
    private static final String schemaUrl = "market://details?id=";
    private static MarketUtils tools = null;

    /**
     * 单例
     */
    public static MarketUtils getTools() {
        // Creates the shared instance on the first call. Every field of the class is static, so
        // all instances behave the same.
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    /**
     * @see #startMarket(Context, String)
     */
    public void startMarket(Context context) {
        startMarket(context, context.getPackageName());
    }


    /**
     * 跳转到应用市场
     *
     * @param packageName 包名
     */
    public boolean startMarket(Context context,String packageName){

        try {
            // A launch intent exists only when the package is installed and has a launcher
            // activity. An installed app without one gets null here and is sent to its store page
            // instead.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null){
                // 通过包名查看手机中是否存在这个软件，存在的话就直接打开
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Because the flag above adds NEW_TASK, the caller may pass a non-Activity Context
                // such as the application context. Without it, Android rejects startActivity from
                // such a context.
                context.startActivity(intent);
                return true;
            }else {
                // The BRAND constants are uppercase, so Build.BRAND is uppercased before matching;
                // "Xiaomi" becomes "XIAOMI" and then matches XIAOMI_BRAND.
                String mobileBrand = getDeviceBrand().toUpperCase();
                // With no brand, nothing is opened: the user sees a toast and the method falls
                // through to return false.
                if (TextUtils.isEmpty(mobileBrand)){
                    Log.e("MarketUtils", "没有读取到手机厂商~~");
                    Toast.makeText(context, "跳转失败，请尝试进入应用商店下载应用", Toast.LENGTH_SHORT).show();
                }else {
                    String brand = getBrandName(mobileBrand);
                    // For an unrecognized brand, an installed Baidu store is tried before
                    // Tencent's. If neither is installed, execution falls through to the
                    // store call below, which with no brand store lets any app store open.
                    if (brand == null || "".equals(brand)){
                        // 如果是不能识别的手机厂商的，都默认去百度商店和应用宝商店找找，百度优先于腾讯
                        if (isCheckBaiduOrYYB(context, "com.baidu.appsearch")){
                            // 跳转到百度
                            startMarket(context,packageName,PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                            return true;
                        }else if (isCheckBaiduOrYYB(context,"com.tencent.android.qqdownloader")){
                            // 跳转到腾讯
                            startMarket(context,packageName,PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                            return true;
                        }
                    }
                    // 这些手机都打开他自己的商店
                    startMarket(context,packageName,brand);
                    // The method returns true whenever a store launch was attempted. Failures
                    // inside the three-argument overload are caught there, so true does not prove
                    // that a store actually opened.
                    return true;
                }
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!" );
            Toast.makeText(context, "跳转失败，请尝试进入应用商店下载应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage() );
            Toast.makeText(context, "跳转失败，请尝试进入应用商店下载应用", Toast.LENGTH_SHORT).show();
        }
        // This line is reached only when the brand is empty or when an exception escapes the
        // branches above.
        return false;
    }

    /**
     * 跳转到不同的商店
     * @param context 上下文
     * @param packageName 要跳转企业的工具包名
     * @param markPackageName 要跳转企业的商店的包名
     */
    public void startMarket(Context context,String packageName,String markPackageName){
        // Opens one named store directly. An empty store name leaves the intent unpinned, and
        // errors end in a log line and a toast instead of propagating.
        try {
            openMarket(context, packageName,markPackageName);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!" );
            Toast.makeText(context, "跳转失败，请尝试进入应用商店下载应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage() );
            Toast.makeText(context, "跳转失败，请尝试进入应用商店下载应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is the fallback when a store cannot show the details URI: it opens the store's main
     * screen, not the app's page. If that store is not installed, the launch intent is null and
     * nothing happens.
     */
    private void openStore(Context context,String packageName){
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage() );
            Toast.makeText(context, "跳转失败，请尝试进入应用商店下载应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开启应用市场，打开应用详情
     * @param packageName 应用包名
     * @param marketPackageName 商店包名
     */
    private void openMarket(Context context,String packageName,String marketPackageName){

        try {
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pins the intent to the given store; with none given, any app store may take it. If the
            // store is absent or cannot show the details URI, startActivity throws
            // ActivityNotFoundException and the store's own launcher is tried instead.
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            // NEW_TASK is needed for the same reason as in startMarket, because the Context may
            // not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (ActivityNotFoundException anfe) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!" );
            openStore(context,marketPackageName);
        }catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage() );
            Toast.makeText(context, "跳转失败，请尝试进入应用商店下载应用", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isCheckBaiduOrYYB(Context context,String packageName){
        return isInstalled(packageName,context);
    }

    //判断应用是否存在
    private boolean isInstalled(String packageName,Context context) {
        // An empty name is reported as not installed without asking PackageManager.
        if ("".equals(packageName) ||
                packageName.length() <= 0){
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // Flags 0 request no extra package details, because only presence matters here. A
            // missing package throws NameNotFoundException, which becomes false below.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo != null){
            return true;
        }
        return false;
    }

    private String getBrandName( String mobileBrand) {
        // Matching uses exact equality against uppercase constants, checked in this order. A brand
        // string with extra characters, such as a trailing space, matches nothing and gets "".
        if (BRAND.HUAWEI_BRAND.equals(mobileBrand)){
            // 如果是华为用户直接打开华为商店
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;

        }else if (BRAND.OPPO_BRAND.equals(mobileBrand)){
            // 如果是OPPO手机用户直接打开OPPO商店
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                // On API 29 (Q) and later the heytap package is returned for OPPO; on older
                // releases the older oppo package is returned.
                return PACKAGE_NAME.OPPO_PACKAGE_NAME_2;
            }else {
                return PACKAGE_NAME.OPPO_PACKAGE_NAME;
            }
        }else if (BRAND.VIVO_BRAND.equals(mobileBrand)){
            // 如果是VIVO手机用户直接打开VIVO商店
            return PACKAGE_NAME.VIVO_PACKAGE_NAME ;

        }else if (BRAND.XIAOMI_BRAND.equals(mobileBrand)){
            // 如果是小米手机用户直接打开小米商店
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;

        }else if (BRAND.REDMI_BRAND.equals(mobileBrand)){
            // 如果是 REDMI 手机用户直接打开小米商店
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;

        }else if (BRAND.LENOVO_BRAND.equals(mobileBrand)){
            // 如果是联想手机用户直接打开联想商店
            return PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;

        }else if (BRAND.QH360_BRAND.equals(mobileBrand)){
            // 如果是 360 手机用户直接打开 360 商店
            return PACKAGE_NAME.QH360_PACKAGE_NAME;

        }else if (BRAND.MEIZU_BRAND.equals(mobileBrand)){
            // 如果是 魅族 手机用户直接打开 魅族 商店
            return PACKAGE_NAME.MEIZU_PACKAGE_NAME;

        }else if (BRAND.HONOR_BRAND.equals(mobileBrand)){
            // 如果是 荣耀 手机用户直接打开 华为 商店
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;

        }else if (BRAND.XIAOLAJIAO_BRAND.equals(mobileBrand)){
            // 如果是 小辣椒 手机用户直接打开 卓易 商店
            return PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;

        }else if (BRAND.ZTE_BRAND.equals(mobileBrand)){
            // 如果是 中兴 手机用户直接打开 中兴 商店
            return PACKAGE_NAME.ZTE_PACKAGE_NAME;

        }else if (BRAND.NIUBIA_BRAND.equals(mobileBrand)){
            // 如果是 努比亚 手机用户直接打开 努比亚 商店
            return PACKAGE_NAME.NIUBIA_PACKAGE_NAME;

        }else if (BRAND.ONE_PLUS_BRAND.equals(mobileBrand)){
            // 如果是 一加 手机用户直接打开 OPPO 商店
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                // For example, a OnePlus device on API 30 reports "OnePlus", which is uppercased
                // to "ONEPLUS" and matches here. Since 30 ≥ 29, the heytap store package is
                // returned.
                return PACKAGE_NAME.OPPO_PACKAGE_NAME_2;
            }else {
                return PACKAGE_NAME.OPPO_PACKAGE_NAME;
            }

        }else if (BRAND.MEITU_BRAND.equals(mobileBrand)){
            // 如果是 美图 手机用户直接打开 美图 商店
            return PACKAGE_NAME.MEITU_PACKAGE_NAME;

        }else if (BRAND.SONY_BRAND.equals(mobileBrand)) {
            // 如果是索尼手机用户直接打开谷歌商店
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;

        }else if (BRAND.GOOGLE_BRAND.equals(mobileBrand)) {
            // 如果是谷歌手机用户直接打开谷歌商店
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;

        }else {
            // 不能识别的手机厂商返回空串，由调用方改用百度商店或应用宝商店
            return "";
        }
    }

    // 获取手机的厂商
    private String getDeviceBrand(){
        // The caller uppercases this value before it is compared with the BRAND constants.
        return Build.BRAND;
    }

    /**
     * 各种品牌
     */
    public static class BRAND {
        /**
         * Each value must stay uppercase, because the caller uppercases Build.BRAND before
         * comparing; a lowercase constant would never match.
         */
        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String OPPO_BRAND = "OPPO";
        public static final String VIVO_BRAND = "VIVO";
        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String REDMI_BRAND = "REDMI";
        public static final String LENOVO_BRAND = "LENOVO";
        public static final String QH360_BRAND = "360";
        public static final String MEIZU_BRAND = "MEIZU";
        public static final String HONOR_BRAND = "HONOR";
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
        public static final String ZTE_BRAND = "ZTE";
        public static final String NIUBIA_BRAND = "NUBIA";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String MEITU_BRAND = "MEITU";
        public static final String GOOGLE_BRAND = "GOOGLE";
        public static final String SONY_BRAND = "SONY";
    }

    /**
     * 各种应用市场包名
     */
    public static class PACKAGE_NAME{
        // 百度
        public static final String BAIDU_PACKAGE_NAME="com.baidu.appsearch";
        // OPPO 老商店，以及 Android 10 及以上使用的新商店
        public static final String OPPO_PACKAGE_NAME="com.oppo.market";
        public static final String OPPO_PACKAGE_NAME_2="com.heytap.market";
        // 腾讯
        public static final String TENCENT_PACKAGE_NAME="com.tencent.android.qqdownloader";
        // VIVO
        public static final String VIVO_PACKAGE_NAME="com.bbk.appstore";
        // 小米
        public static final String XIAOMI_PACKAGE_NAME="com.xiaomi.market";
        // 联想
        public static final String LIANXIANG_PACKAGE_NAME="com.lenovo.leos.appstore";
        // 华为
        public static final String HUAWEI_PACKAGE_NAME="com.huawei.appmarket";
        // 360
        public static final String QH360_PACKAGE_NAME="com.qihoo.appstore";
        // 魅族
        public static final String MEIZU_PACKAGE_NAME="com.meizu.mstore";
        // 卓易
        public static final String ZHUOYI_PACKAGE_NAME="com.zhuoyi.market";
        // 中兴
        public static final String ZTE_PACKAGE_NAME="zte.com.market";
        // 努比亚
        public static final String NIUBIA_PACKAGE_NAME="com.nubia.neostore";
        // 美图
        public static final String MEITU_PACKAGE_NAME="com.android.mobile.appstore";
        // Google
        public static final String GOOGLE_PACKAGE_NAME="com.android.vending";
    }

    /**
     * 打开某个App的应用商店详情界面
     * @param context 上下文
     * @param targetAppPkg 要打开商店详情的应用包名
     * @param markName 应用商店包名
     */
    public static void launchAppDetail(Context context, String targetAppPkg, String markName) {
        try {
            // An empty or null target returns without doing anything. Unlike openMarket, there is
            // no fallback to the store's launcher, and failures are only printed, with no toast.
            if (TextUtils.isEmpty(targetAppPkg)) return;

            Uri uri = Uri.parse(schemaUrl + targetAppPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no store named, any app that handles the market URI may take the intent, and
            // the system may show a chooser.
            if (!TextUtils.isEmpty(markName)) {
                // 跳转到指定应用商店
                intent.setPackage(markName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
