package app.config;

/**
 * 构建配置
 */
public final class BuildConfig {
  public static final boolean DEBUG = false; // 调试模式
  public static final String APPLICATION_ID = "cn.luotuo.vod"; // 应用ID
  public static final String BUILD_TYPE = "release"; // 构建类型
  public static final String FLAVOR = ""; // 风味
  public static final int VERSION_CODE = 29; // 版本代码
  public static final String VERSION_NAME = "1.0"; // 版本名称
}
