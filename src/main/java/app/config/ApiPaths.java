/*
 * Holds the server base address and the relative endpoint paths as compile-time string constants,
 * so callers name each request target instead of repeating literals. Every path starts with a
 * slash and the same script prefix, followed by a version segment and then a module and action
 * pair. Because of this, appending a path directly to a base address gives a full endpoint with
 * exactly one separator. The class keeps no state beyond these constants, and its static methods
 * take no input.
 */
package app.config;

/**
 * 配置文件
 */
public class ApiPaths {

    /**
     * The base address has no trailing slash, which pairs with the leading slash of every path
     * below; adding a slash here would double the separator when the two are concatenated.
     */
    public static final String BASE_URL = "http://vod-api.example";

    /**
     * Authentication actions (login, logout, registration and its SMS step) share the auth module
     * segment; the password recovery paths further down use the same module.
     */
    public static final String LOGIN = "/lvdou_api.php/v1.auth/login";
    public static final String LOGOUT = "/lvdou_api.php/v1.auth/logout";
    public static final String REGISTER = "/lvdou_api.php/v1.auth/register";
    public static final String REGISTER_SMS = "/lvdou_api.php/v1.auth/registerSms";
    /**
     * User module actions; the segment after the last slash names the action, while entries such
     * as USER, SIGN and GBOOK stop at the module and so address its root.
     */
    public static final String PHONE_REG = "/lvdou_api.php/v1.user/phoneReg";
    public static final String SIGN = "/lvdou_api.php/v1.sign";
    public static final String GROUP_CHAT = "/lvdou_api.php/v1.groupchat";
    public static final String BUY = "/lvdou_api.php/v1.user/buy";
    public static final String GROUP = "/lvdou_api.php/v1.user/group";
    public static final String GROUPS = "/lvdou_api.php/v1.user/groups";
    public static final String CHANGE_AGENTS = "/lvdou_api.php/v1.user/changeAgents";
    public static final String AGENTS_SCORE = "/lvdou_api.php/v1.user/agentsScore";
    public static final String ORDER = "/lvdou_api.php/v1.user/order";
    public static final String USER = "/lvdou_api.php/v1.user";
    public static final String UPLOAD_USER = "/lvdou_api.php/v1.upload/user";
    public static final String GOLD_WITHDRAW_APPLY = "/lvdou_api.php/v1.user/goldWithdrawApply";
    public static final String PAY_TIP = "/lvdou_api.php/v1.user/payTip";
    public static final String GOLD_TIP = "/lvdou_api.php/v1.user/goldTip";
    public static final String GBOOK = "/lvdou_api.php/v1.gbook";
    public static final String FAVS = "/lvdou_api.php/v1.user/favs";
    public static final String ULOG = "/lvdou_api.php/v1.user/ulog";
    public static final String SHARE_SCORE = "/lvdou_api.php/v1.user/shareScore";
    public static final String TASK = "/lvdou_api.php/v1.user/task";
    /**
     * Message list and message detail sit under one module and differ only in the final action
     * segment.
     */
    public static final String MESSAGE_INDEX = "/lvdou_api.php/v1.message/index";
    public static final String MESSAGE_DETAIL = "/lvdou_api.php/v1.message/detail";
    public static final String USER_LEVEL_CONFIG = "/lvdou_api.php/v1.user/userLevelConfig";
    public static final String SUB_USERS = "/lvdou_api.php/v1.user/subUsers";
    /**
     * This has the same value as BASE_URL, but the two are independent constants, so editing one
     * leaves the other unchanged.
     */
    public static final String BASE_URL_SECONDARY = "http://vod-api.example";
    public static final String DANMU = "/lvdou_api.php/v1.danmu";
    /**
     * Startup, version and category all live in the main module rather than the user or vod
     * modules.
     */
    public static final String STARTUP = "/lvdou_api.php/v1.main/startup";
    public static final String VOD_SCORE = "/lvdou_api.php/v1.vod/score";
    public static final String VOD_TYPES = "/lvdou_api.php/v1.vod/types";
    public static final String CHECK_VOD_TRY_SEE = "/lvdou_api.php/v1.user/checkVodTrySee";
    public static final String VOD = "/lvdou_api.php/v1.vod";
    public static final String BUY_POPEDOM = "/lvdou_api.php/v1.user/buypopedom";
    public static final String DANMU_INDEX = "/lvdou_api.php/v1.danmu/index";
    public static final String VERSION = "/lvdou_api.php/v1.main/version";
    public static final String TOPIC_LIST = "/lvdou_api.php/v1.topic/topicList";
    public static final String PAY = "/lvdou_api.php/v1.user/pay";
    public static final String TOPIC_DETAIL = "/lvdou_api.php/v1.topic/topicDetail";
    /**
     * This repeats the value of ORDER; likewise YOUXI_INDEX_ALT repeats YOUXI_INDEX, and VOD_ROOT
     * and VOD_ROOT_ALT repeat VOD. Each is a separate constant, so a change must be made to every
     * copy that callers use.
     */
    public static final String ORDER_ALT = "/lvdou_api.php/v1.user/order";
    public static final String YOUXI_INDEX = "/lvdou_api.php/v1.youxi/index";
    public static final String APP_CONFIG = "/lvdou_api.php/v1.user/appConfig";
    public static final String ADD_VIEW_LOG = "/lvdou_api.php/v1.user/addViewLog";
    public static final String SHARE_INFO = "/lvdou_api.php/v1.user/shareInfo";
    public static final String VIEW_SECONDS = "/lvdou_api.php/v1.user/viewSeconds";
    public static final String VIDEO_VIEW_RECORD = "/lvdou_api.php/v1.vod/videoViewRecode";
    public static final String VIEW_LOG = "/lvdou_api.php/v1.user/viewLog";
    public static final String YOUXI_INDEX_ALT = "/lvdou_api.php/v1.youxi/index";
    public static final String VIDEO_PROGRESS = "/lvdou_api.php/v1.vod/videoProgress";
    /**
     * The zhibo module has a root path (ZHIBO) and this action path, following the same module and
     * action pattern as the rest.
     */
    public static final String THIRD_UI_NAME = "/lvdou_api.php/v1.zhibo/thirdUiName";
    public static final String DEL_VLOG = "/lvdou_api.php/v1.user/delVlog";
    public static final String VOD_PHB = "/lvdou_api.php/v1.vod/vodphb";
    public static final String ZHIBO = "/lvdou_api.php/v1.zhibo";
    /**
     * The casing in each value is kept exactly as written, since the module segment here starts
     * with a capital letter unlike the others.
     */
    public static final String VOD_AD = "/lvdou_api.php/v1.Vodad";
    public static final String FIND_PASS_SMS = "/lvdou_api.php/v1.auth/findpasssms";
    public static final String FIND_PASS = "/lvdou_api.php/v1.auth/findpass";
    public static final String VOD_ROOT = "/lvdou_api.php/v1.vod";
    public static final String CATEGORY = "/lvdou_api.php/v1.main/category";
    public static final String VOD_PHB_ALL = "/lvdou_api.php/v1.vod/vodPhbAll";
    public static final String VOD_TYPE = "/lvdou_api.php/v1.vod/type";
    public static final String VOD_ROOT_ALT = "/lvdou_api.php/v1.vod";
    public static final String VOD_DETAIL = "/lvdou_api.php/v1.vod/detail";
    public static final String COMMENT = "/lvdou_api.php/v1.comment";
    public static final String USER_DETAIL = "/lvdou_api.php/v1.user/detail";

    public static String getSecret() {
        return "";
    }

    public static String getSalt() {
        return "";
    }

    public static void init(){}
}
