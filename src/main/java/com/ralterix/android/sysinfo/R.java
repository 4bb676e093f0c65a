package com.ralterix.android.sysinfo;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int absolute_height = 2131755035;

    public static final int absolute_width = 2131755036;

    public static final int action_not_supported = 2131755037;

    public static final int amount = 2131755038;

    public static final int android = 2131755039;

    public static final int android_id = 2131755040;

    public static final int app_name = 2131755042;

    public static final int app_open = 2131755043;

    public static final int applications = 2131755045;

    public static final int apps_show_system_apps = 2131755046;

    public static final int apps_sort_order = 2131755047;

    public static final int available_memory = 2131755048;

    public static final int back = 2131755049;

    public static final int battery = 2131755050;

    public static final int battery_cold = 2131755051;

    public static final int battery_dead = 2131755052;

    public static final int battery_good = 2131755053;

    public static final int battery_health = 2131755054;

    public static final int battery_overheat = 2131755055;

    public static final int battery_overvoltage = 2131755056;

    public static final int battery_unknown = 2131755057;

    public static final int battery_unspecified_failure = 2131755058;

    public static final int bluetooth = 2131755084;

    public static final int bluetooth_le = 2131755085;

    public static final int bluetooth_mac = 2131755086;

    public static final int board = 2131755087;

    public static final int bootloader = 2131755088;

    public static final int brand = 2131755096;

    public static final int camera = 2131755106;

    public static final int camera_external = 2131755107;

    public static final int camera_lens_number = 2131755108;

    public static final int cameras = 2131755109;

    public static final int cancel = 2131755110;

    public static final int capacity = 2131755111;

    public static final int card = 2131755112;

    public static final int celsius = 2131755113;

    public static final int charging_type = 2131755118;

    public static final int codename = 2131755121;

    public static final int cpu = 2131755143;

    public static final int cpu_abi = 2131755144;

    public static final int cpu_cores = 2131755145;

    public static final int cpu_current_frequency = 2131755146;

    public static final int cpu_frequency = 2131755147;

    public static final int cpu_frequency_stopped = 2131755148;

    public static final int cpu_has_neon = 2131755149;

    public static final int cpu_l1d = 2131755150;

    public static final int cpu_l1i = 2131755151;

    public static final int cpu_l2 = 2131755152;

    public static final int cpu_l3 = 2131755153;

    public static final int cpu_l4 = 2131755154;

    public static final int cpu_open = 2131755155;

    public static final int cpu_soc_name = 2131755156;

    public static final int cpu_uninstall = 2131755157;

    public static final int density = 2131755159;

    public static final int density_class = 2131755160;

    public static final int dp_height = 2131755162;

    public static final int dp_width = 2131755163;

    public static final int encrypted_storage = 2131755165;

    public static final int extensions = 2131755179;

    public static final int external = 2131755180;

    public static final int fahrenheit = 2131755183;

    public static final int front = 2131755185;

    public static final int general = 2131755188;

    public static final int gles_version = 2131755190;

    public static final int google_services_framework_id = 2131755191;

    public static final int gpu = 2131755192;

    public static final int hardware = 2131755195;

    public static final int height = 2131755197;

    public static final int internal = 2131755204;

    public static final int ir_emitter = 2131755206;

    public static final int is_charging = 2131755207;

    public static final int kelvin = 2131755209;

    public static final int kernel = 2131755210;

    public static final int large = 2131755247;

    public static final int level = 2131755248;

    public static final int manufacturer = 2131755272;

    public static final int model = 2131755295;

    public static final int native_libs = 2131755359;

    public static final int no = 2131755360;

    public static final int no_temp_data = 2131755361;

    public static final int normal = 2131755363;

    public static final int ok = 2131755364;

    public static final int orientation = 2131755366;

    public static final int pref_theme = 2131755374;

    public static final int pref_theme_choose = 2131755375;

    public static final int pref_theme_dark = 2131755376;

    public static final int pref_theme_default = 2131755377;

    public static final int pref_theme_light = 2131755378;

    public static final int processes = 2131755379;

    public static final int ram = 2131755380;

    public static final int refresh_rate = 2131755381;

    public static final int renderer = 2131755382;

    public static final int rooted = 2131755385;

    public static final int running_gc = 2131755386;

    public static final int screen = 2131755388;

    public static final int screen_class = 2131755389;

    public static final int sdk = 2131755390;

    public static final int security_providers = 2131755395;

    public static final int sensors = 2131755396;

    public static final int serial = 2131755398;

    public static final int settings = 2131755399;

    public static final int small = 2131755405;

    public static final int sound_card = 2131755408;

    public static final int storage = 2131755411;

    public static final int strongbox = 2131755412;

    public static final int technology = 2131755414;

    public static final int temp = 2131755415;

    public static final int temperature = 2131755416;

    public static final int temperature_unit = 2131755417;

    public static final int threshold = 2131755418;

    public static final int total_memory = 2131755421;

    public static final int type = 2131755477;

    public static final int unknown = 2131755478;

    public static final int vendor = 2131755479;

    public static final int version = 2131755480;

    public static final int vm = 2131755482;

    public static final int voltage = 2131755483;

    public static final int vulkan_version = 2131755484;

    public static final int width = 2131755487;

    public static final int wifi_mac = 2131755488;

    public static final int wireless = 2131755489;

    public static final int yes = 2131755490;

    private string() {
    }
  }
}
