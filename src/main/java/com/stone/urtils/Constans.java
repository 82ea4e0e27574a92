/*
 * Holds the app's process-wide settings and shared state as static fields of one class. It covers
 * local storage folders under the app's external files directory, server and upload-host base
 * addresses with the endpoint and folder addresses built from them, contact strings, integer
 * codes, and writable fields that one part of the app sets and another reads later. Every field is
 * set once, when the class is first touched, in the order written. Each derived address is a base
 * string joined to a path segment, so each base must end with a slash. FULL_PORT and FULL_LAND
 * equal the positions of the first two TYPES labels.
 */
package com.stone.urtils;

import com.stone.app.StoneApplication;
import com.stone.video.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so no instance is needed. The first read of any field runs the whole
 * static initializer, including the storage lookup below, before that read returns.
 */
public class Constans {    //地址
    /**
     * Runs during class initialization, so StoneApplication.getInstance() must already return the
     * running application when this class is first used. If that call or getExternalFilesDir
     * throws or yields null, class initialization aborts with ExceptionInInitializerError, and
     * every later use of the class fails with NoClassDefFoundError. Passing null to
     * getExternalFilesDir asks Android for the root of the app-specific external files folder.
     */
    public final static String APPDIR = StoneApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    /**
     * Each folder constant is APPDIR plus a segment with a leading and a trailing slash, so a
     * caller appends a bare file name. For an APPDIR of "/a" and a name of "x.jpg", DIR_IMAGE +
     * name is "/a/images/x.jpg". These strings only name paths; nothing in this class creates the
     * folders.
     */
    public final static String DIR_IMAGE = APPDIR + "/images/";//聊天文件夹
    public final static String FXTP_IMAGE = APPDIR + "/sharepic/";//分享文件夹
    public final static String DIR_VOICE = APPDIR + "/voice/";//语音文件夹
    public final static String DIR_VIDEO = APPDIR + "/video/";//视频文件夹
    public final static String FILE_DIR = APPDIR + "/recvFiles/";//文件文件夹
    public final static String DIR_IMAGE_SAVE = APPDIR + "/石材宝/";//手机图库下载文件夹
    /**
     * Unlike the String fields further down that start as "", this one has no initializer and
     * starts as null. Readers must handle null until some code assigns it.
     */
    public static String selectedPic;

    //存放临时选好得书籍旅行社图片地址
    public static List<String> publish_pics = new ArrayList<>();
    //存放达人书籍服务公告图片地址
    public static List<String> current = new ArrayList<String>();

    /**
     * One list instance, created at class initialization, serves every reader for the life of the
     * process. Entries stay until code removes them, so a screen that fills it sees anything left
     * from an earlier use unless it clears the list first.
     */
    public static List<LocalMedia> tempList = new ArrayList<>();

    /**
     * 登录进去拿一下imserviceid
     */
    public static String imServiceId = "";
    public final static int MARKET_LOCATION = 55;//市场定位
    /**
     * Starting these fields at "" instead of null lets callers call string methods such as
     * isEmpty() or equals() on them before anything has been assigned.
     */
    public static String shituUrl  = "";

    /**
     * Held only in memory as a plain static, so it starts over as "" whenever the process
     * restarts. Nothing in this class writes it to storage.
     */
    public static String sessionid  = "";


    public static String imServiceName="";
    public static String imServiceAvatar="";

    public static String KeyNm = "";

    public static String dataUrl = "";
    public static String androidKey = "";

    //当前定位的城市、省份、区域
    public static String locatCity = "";
    /**
     * With locatCity above and locatArea below, this starts empty and holds whatever was last
     * written. An empty value means nothing has been written yet in this process, or that an empty
     * value was written.
     */
    public static String locatProvince = "";
    public static String locatArea = "";

    //        发展之路如何点击头像   1 跳个人信息     2 跳服务详情
    public static int circleTask = 0;

    //我的中的判断是不是开通厂家
    public static String isOpen = "";

    //显示打电话的按钮
    public static int isBtn = 0;


    public static int popuwindow_click = 0;
    /**
     * sysTpid and sysTpnm have no initializer, so both start as null. The same is true of the set*
     * fields below.
     */
    public static String sysTpid;
    public static String sysTpnm;
    public static int isTejia;  //从首页按钮特价点击进来,默认0不是从特价点击进来,1 从特价点击键进来

    /**
     * These five String fields start as null and keep whatever value was last assigned, for as
     * long as the process runs. A reader that runs before any write gets null, not "".
     */
    public static String setColour;
    public static String setMaketId;
    public static String setMaketNm;
    public static String setPid;
    public static String setPname;

    /**
     * The two codes differ (1 and 2), so a comparison against them tells the two click kinds
     * apart. Unlike FULL_PORT and FULL_LAND, they are not final.
     */
    public static int EMOTICON_CLICK_TEXT = 1;
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
    //企业分享页是否点击过默认状态(1)
    public static int enterprise_click = 0;
    //                                 (2)
    public static int history_enterprise_click = 0;
    //市场分享页是否点击过默认状态(1)
    public static int market_click = 0;
    //                           (2)
    public static int history_market_click = 0;
    //达人详情页   是否点击了定位
    public static int isMarket_click = 0;

    /**
     * Pairs with isMarket_click above, in the same way as the enterprise and market click pairs.
     * Both fields start at 0 and change only when code assigns them.
     */
    public static int history_isMarket_click = 0;

    public static int video_paixu = 0;


    /**
     * 竖屏全屏
     */
    public final static int FULL_PORT = 0;
    /**
     * 横屏全屏
     */
    public final static int FULL_LAND = 1;
    /**
     * 无权限认证
     */
    public final static int PURVIEW_DEFAULT = -1;

    /**
     * WebView Type
     */
    public final static String[] TYPES = {"全屏（竖屏）", "全屏（横屏）", "弹窗（竖屏）", "弹窗（横屏）", "底部弹窗", "自定义View", "自定义View（Xml）"};

    /**
     * These three tags, like the other int flags here, start at 0 and hold only what code writes.
     * They are separate fields, so setting one does not change the others.
     */
    public static int ispic_tag = 0;
    public static int jingzhuang_pic_tag = 0;
    public static int pic_tag = 0;
    /**
     * Read once from the system property "scb.root" during class initialization, falling back to
     * the literal default when the property is unset. The property must be set before this class
     * is first touched; setting it later has no effect. ROOT and url are not final, but
     * reassigning them later changes only code that reads them directly. Fields already built from
     * them, such as ROOTHOST or adlogourl, keep their startup values.
     */
    public static String ROOT = System.getProperty("scb.root", "https://www.app.example/");
    /**
     * The base for the upload-host folders below. Its value must end with a slash, because each
     * derived field appends "folder/" with no separator of its own.
     */
    public static String url = System.getProperty("scb.url", "http://img.app.example/upload/");
    /**
     * Same property-with-default pattern under the key "scb.imgroot". It is read once at class
     * initialization, like ROOT and url.
     */
    public static String IMGROOT = System.getProperty("scb.imgroot", "http://img.app.example/");
    /**
     * Static initializers run in textual order, so url must stay above these fields. If url were
     * set "U/", adlogourl would be "U/adlogopic/". Moving a derived field above url would make it
     * read null and produce "nulladlogopic/".
     */
    public static String adlogourl = url + "adlogopic/";
    public static String albumurl = url + "album/";
    public static String merchanturl = url + "merchant/";
    public static String merchantheadurl = url + "merchanthead/";
    public static String producturl = url + "product/";
    /**
     * Like its neighbours, this is url plus a folder name and a trailing slash, ready for a file
     * name to be appended.
     */
    public static String hardcover = url + "hardcover/";
    public static String topictypeurl = url + "topictype/";
    public static String topicurl = url + "topic/";
    public static String exhibitionurl = url + "exhibition/";
    public static String memberurl = url + "member/";
    public static String templateurl = url + "template/";

    //石材（我的）进入个人信息 图库上传图片地址
    public static String PICTURE = ROOT + "scb/upload/";
    /**
     * Built from url like the folder fields above. PICTURE, just before this, is built instead
     * from ROOT plus "scb/upload/", so the two point at different hosts whenever the scb.root and
     * scb.url properties differ.
     */
    public static String messageurl = url + "message/";
    public static String FuWuUrl = url + "editor/";
    public static String mappic = url + "map/";
    public static String shopUrl = url + "shop/";
    public static String quoteUrl = url + "quote/";
    /**
     * These contact values are plain, writable strings used as written, dashes included. They are
     * not built from any base address.
     */
    public static String serviceTel = "400-000-0000";
    //采购电话
    public static String caigouTel = "10000000001";
    //广告电话
    public static String adTel = "10000000002";
    //客服QQ
    public static String qq = "100000000";
    //客服微信
    public static String wechat = "wechat_example";

    /**
     * The codes 100 through 106 are all distinct. Declaration order does not follow value order:
     * REGIST_XC is 100 and REGIST_XJ is 101.
     */
    public static int REGIST_XJ = 101;//新建
    public static int REGIST_XC = 100;//相册
    public static int TAKE_PICTURE = 102;//快速创建
    public static int TAKE_PIC = 103;//注册界面
    public static int TAKE_PIC_XJ = 104;//新建相册拿模版
    public static int TAKE_PIC_XC = 105;//编辑相册拿模版
    /**
     * CLIP_PIC carries the same note as TAKE_PIC_XC, but its value, 106, differs from 105, so a
     * check against one code never matches the other.
     */
    public static int CLIP_PIC = 106;//编辑相册拿模版
    /**
     * Starts at 10, outside the 100–106 code range above, and changes only when code assigns it.
     */
    public static int picture_tag = 10;
    public static String clip_picture = "";
    public static String headUrl = "";//公共标题拿头像


    /**
     * 服务器地址
     */
    public final static String ROOTHOST = ROOT + "web/";
    /**
     * ROOTHOST, declared just above, is ROOT + "web/", so every endpoint from here on is ROOT +
     * "web/" + a path segment. With ROOT set to "R/", sentMsn is "R/web/SendMsnByUser". These
     * fields are final and computed once, right after ROOT, so they keep ROOT's startup value even
     * if ROOT is reassigned later.
     */
    public final static String sentMsn = ROOTHOST + "SendMsnByUser";
    public final static String getCode = ROOTHOST + "GetCodeByUser";
    /**
     * Both watermark addresses are built from url, not ROOTHOST, so they name files under the
     * "app/" folder of the upload host rather than server endpoints.
     */
    public final static String WATERIMAGE = url + "app/down_water.png";
    public final static String WATERIMAGE1 = url + "app/down_water1.png";
    public final static String loginURL = ROOTHOST + "login";
    /**
     * Its segment has two parts, "login/aouth", appended under the same ROOTHOST as loginURL. The
     * result is the same string join as for the single-segment fields.
     */
    public final static String onekeyloginURL = ROOTHOST + "login/aouth";
    public final static String registURL = ROOTHOST + "reg";
    public final static String guangyuURL = ROOTHOST + "queryinstructionsweb";
    public final static String updateTel = ROOTHOST + "updateTel";
    public final static String updateUserPwdURL = ROOTHOST + "findPwd";
    public final static String nichengURL = ROOTHOST + "updateUserNm";
    public final static String brandadUrl = ROOTHOST + "queryWebAllAd";
    public final static String beijingURL = ROOTHOST + "updateBgPic";
    public final static String topicList = ROOTHOST + "topicList";
    public final static String queryWebAppMapPager = ROOTHOST + "queryWebAppMapPager";
    public final static String addWebTopic = ROOTHOST + "addAppWebTopic";
    public final static String addTopicComment = ROOTHOST + "addTopicComment";
    public final static String delComment = ROOTHOST + "delComment";
    public final static String operPraise = ROOTHOST + "operPraise";
    public final static String addAppWebVideoTopic = ROOTHOST + "addAppWebVideoTopic";
    public final static String delWebTopic = ROOTHOST + "delWebTopic";
    public final static String topicReset = ROOTHOST + "topicReset";
    public final static String queryWebAppTopicDetail = ROOTHOST + "queryWebAppTopicDetail";
    public final static String YiDaoYeURL = ROOTHOST + "queryWebAppHome";
    /**
     * The field name and the path segment differ here ("queryWebAppSearch"). Only the string
     * decides which endpoint a request reaches, so renaming the field is harmless, but editing the
     * string changes the target.
     */
    public final static String queryWebAppAllSearch = ROOTHOST + "queryWebAppSearch";

    public final static String ShouYeURL = ROOTHOST + "queryWebAppIndex";
    public final static String jianlilianxiURL = ROOTHOST + "queryWebMerchantDetail";
    public final static String PTfenxiangURL = ROOTHOST + "queryWebShareMers";
    public final static String RZshouyeURL = ROOTHOST + "queryMerchantZy";
    public final static String queryWebAppMerchantRz = ROOTHOST + "queryWebAppMerchantRz";//企业认证页面
    public final static String queryWebAppMerchantRzByMarble = ROOTHOST + "queryWebAppMerchantRzByMarble";//大理石认证页面
    public final static String queryWebAppStoneIndex = ROOTHOST + "queryWebAppStoneIndex";//石材主页
    /**
     * The segment, "queryProductTypeOnly", does not match the field name. As elsewhere, the string
     * decides the endpoint.
     */
    public final static String queryStoneTypeOnly = ROOTHOST + "queryProductTypeOnly";//分类页面
    public final static String RZfenxiangURL = ROOTHOST + "queryWebShareRzMers";
    public final static String queryWebShareMarketType = ROOTHOST + "queryWebShareMarketType";
    public final static String ZhiYingShareURL = ROOTHOST + "queryWebAppShopDetailShare";
    public final static String ZhiYingListShareURL = ROOTHOST + "queryWebAppShopListShare";
    public final static String ZYzhanhuiURL = ROOTHOST + "queryWebExhibition";
    public final static String ZYneirongURL = ROOTHOST + "queryWebExhibitionOne";
    public final static String ZYshichan1URL = ROOTHOST + "queryWebScmarketType1";
    public final static String queryWebAppMarketDetail = ROOTHOST + "queryWebAppMarketDetail";
    public final static String queryWebAppMerchantMarketPage = ROOTHOST + "queryWebAppMerchantMarketPage";
    public final static String queryWebAppLogisticsIndex = ROOTHOST + "queryWebAppLogisticsIndex";//物流首页
    public final static String queryWebAppLogisticsRz = ROOTHOST + "queryWebAppLogisticsRz";//物流认证
    public final static String queryShareWL = ROOTHOST + "queryShareWL";//物流分享
    public final static String queryWebDiscountDetail = ROOTHOST + "queryWebDiscountDetail";//折扣详情
    public final static String querySharePtWL = ROOTHOST + "querySharePtWL";//二级折扣分享
    /**
     * The segment, "queryHardcoverStyle", does not match the field name. Callers that use the
     * field reach that endpoint.
     */
    public final static String queryJingZhuangStyle = ROOTHOST + "queryHardcoverStyle";//精装风格
    public final static String queryWebAppHardCoverIndex = ROOTHOST + "queryWebAppHardCoverIndex";//精装主图片跳转首页
    public final static String queryWebAppHardCoverDetail = ROOTHOST + "queryWebAppHardCoverDetail";//精装详情
    public final static String queryWebUserMarketDetail = ROOTHOST + "queryWebUserMarketDetail";//市场发布 修改 详情
    public final static String queryWebAppScMarketRz = ROOTHOST + "queryWebAppScMarketRz";//市场认证
    public final static String shichangfenxiang = ROOTHOST + "queryWebShareScMes";//市场分享
    public final static String ptshichangfenxiang = ROOTHOST + "queryWebSharePtScMes";//平台市场分享
    public final static String QYfenleiOnlyURL = ROOTHOST + "queryMerchantTypeOnly";
    /**
     * A writable int that starts at 0, placed among final endpoint strings. Unlike them, it is not
     * an address and can change at any time.
     */
    public static int mPid = 0;
    /**
     * Like its neighbours, this is ROOTHOST plus a bare segment with no query string. Any
     * parameters must be sent separately by the caller.
     */
    public final static String pageWebProTypeByIdURL = ROOTHOST + "pageWebProTypeById";
    public final static String queryWebAppStoneDetail = ROOTHOST + "queryWebAppStoneDetail";

    public final static String updateHeadURL = ROOTHOST + "updateHead";
    public final static String quitURL = ROOTHOST + "quit";
    public final static String updateMemberPwdURL = ROOTHOST + "updateMemberPwd";
    public final static String addWebFeedbackURL = ROOTHOST + "addWebFeedback";
    public final static String queryFeedbackPage = ROOTHOST + "queryFeedbackPage";
    public final static String deleteFeedback = ROOTHOST + "deleteFeedback";
    public final static String ptloginURL = ROOTHOST + "ptlogin";
    public final static String queryWebTopicTypeLs = ROOTHOST + "queryWebTopicTypeLs";
    public final static String updateVersionURL = ROOTHOST + "updateVerSion";
    public final static String addAttentionURL = ROOTHOST + "addAttention";
    /**
     * Ends in "?pid=", so a caller appends the id directly: appending "7" gives ROOTHOST +
     * "queryWebShareScMers?pid=7". No encoding is applied here. queryWebShareScMers, further down,
     * holds exactly the same string, so either field gives the same address.
     */
    public final static String webShareScMersURL = ROOTHOST + "queryWebShareScMers?pid=";
    public final static String queryAd = ROOTHOST + "queryAd";
    public final static String islogin = ROOTHOST + "islogin";
    public final static String queryWebAppCriclePage = ROOTHOST + "queryWebAppCriclePage";


    /**
     * 个人联系方式
     */
    public final static String queryWebUserBanner = ROOTHOST + "queryWebUserBanner";
    /**
     * This group follows a query/oper/delete pattern per resource. Each field differs from its
     * siblings only in the segment appended to ROOTHOST.
     */
    public final static String deleteWebUserBanner = ROOTHOST + "deleteWebUserBanner";
    public final static String queryWebUserInfo = ROOTHOST + "queryWebUserInfo";
    public final static String operWebUserInfo = ROOTHOST + "operWebUserInfo";
    public final static String queryWebUserTelList = ROOTHOST + "queryWebUserTelList";
    public final static String deleteWebUserTelList = ROOTHOST + "deleteWebUserTelList";
    public final static String operWebUserTelList = ROOTHOST + "operWebUserTelList";
    public final static String operWebUserIndustry = ROOTHOST + "operWebUserIndustry";
    public final static String queryWebUserIndustryOnly = ROOTHOST + "queryWebUserIndustryOnly";
    public final static String queryWebReceiverList = ROOTHOST + "queryWebReceiverList";
    public final static String operWebReceiver = ROOTHOST + "operWebReceiver";
    public final static String deleteWebReceiverList = ROOTHOST + "deleteWebReceiverList";

    /**
     * 个人订单
     */
    public final static String querWebUserOrder = ROOTHOST + "querWebUserOrder";
    public final static String operWebOrderStatus = ROOTHOST + "operWebOrderStatus";

    /**
     * 经营与产品
     */
    public final static String queryQiYeProductTpWeb = ROOTHOST + "queryWebProductTp";
    /**
     * The field names use "QiYe", but the segments are "deleteWebProductTp" and "addWebProductTp".
     * Only the segment strings reach the server.
     */
    public final static String deleteQiYeProductTpWeb = ROOTHOST + "deleteWebProductTp";
    public final static String addQiYeProductTpWeb = ROOTHOST + "addWebProductTp";
    public final static String queryWebUserMaterialsOrProducts = ROOTHOST + "queryWebUserMaterialsOrProducts";//获取产品或者经营
    public final static String operWebUserMaterials = ROOTHOST + "operWebUserMaterials";//单独添加经营商品
    public final static String deleteWebUserMaterialsOrProducts = ROOTHOST + "deleteWebUserMaterialsOrProducts";//删除经营商品或者产品
    public final static String operWebUserProducts = ROOTHOST + "operWebUserProducts";//单独添加产品
    public final static String operWebMaterialsByUser = ROOTHOST + "operWebMaterialsByUser";//新增与编辑

    /**
     * 我的图库
     */
    public final static String queryWebAlbumTp = ROOTHOST + "queryWebAlbumTp";
    /**
     * All three album-type endpoints share ROOTHOST and differ only in their verb prefix. Changing
     * ROOT before startup moves all of them together.
     */
    public final static String deleteWebAlbumTp = ROOTHOST + "deleteWebAlbumTp";
    public final static String addWebAlbumTp = ROOTHOST + "addWebAlbumTp";

    /**
     * 封面中/封底
     */
    public final static String queryWebMerHardCoverPage = ROOTHOST + "queryWebMerHardCoverPage";//获取封面
    public final static String delWebMerHardCover = ROOTHOST + "delWebMerHardCover";//删除封面封底
    public final static String operWebMerHardCoverVR = ROOTHOST + "operWebMerHardCoverVR";//修改封面封底视频或者VR地址
    /**
     * The VR and picture updates use separate segments, so each kind of cover change goes to its
     * own endpoint.
     */
    public final static String operWebMerHardCoverPic = ROOTHOST + "operWebMerHardCoverPic";//修改封面封底背面图片
    public final static String queryWebMerHardCoverStoneOrPicList = ROOTHOST + "queryWebMerHardCoverStoneOrPicList";//封面 封底其他选择页面

    /**
     * 专辑
     */
    public final static String queryWebUserAlbum = ROOTHOST + "queryWebUserAlbum";
    public final static String operWebUserAlbum = ROOTHOST + "operWebUserAlbum";
    public final static String deleteWebUserAlbum = ROOTHOST + "deleteWebUserAlbum";

    /**
     * 市场
     */
    public final static String queryWebUserMarket = ROOTHOST + "queryWebUserMarket";//获取我的市场
    /**
     * Like the other market fields here, this is built once from ROOTHOST and never changes after
     * class initialization.
     */
    public final static String operWebUserMarket = ROOTHOST + "operWebUserMarket";//个人市场新增与编辑
    public final static String queryWebUserScProduct = ROOTHOST + "queryWebUserScProduct";//个人市场商品列表
    public final static String operWebUserScProduct = ROOTHOST + "operWebUserScProduct";//个人市场新增与编辑商品
    public final static String deleteWebUserScProduct = ROOTHOST + "deleteWebUserScProduct";//个人市场删除商品
    public final static String operWebUserMerchantUp = ROOTHOST + "operWebUserMerchantUp";//置顶
    public final static String operWebUserVipUp = ROOTHOST + "operWebUserVipUp";//会员置顶
    public final static String queryWebMarketTelList = ROOTHOST + "queryWebMarketTelList";
    public final static String deleteWebMarketTelList = ROOTHOST + "deleteWebMarketTelList";
    public final static String operWebMarketTelList = ROOTHOST + "operWebMarketTelList";
    public final static String AddWebUserMarket = ROOTHOST + "AddWebUserMarket";//市场发布
    public final static String deleteWebUserMarket = ROOTHOST + "deleteWebUserMarket";//市场删除
    public final static String deleteWebMarketBanner = ROOTHOST + "deleteWebMarketBanner";//市场banner删除
    public final static String queryWebMarketBanner = ROOTHOST + "queryWebMarketBanner";//市场banner

    /**
     * 物流
     */
    public final static String queryWebUserLogisticsLuXian = ROOTHOST + "queryWebUserLogisticsLuXian";//相关路线
    /**
     * These three fields carry the same note but map to three different segments: query, delete
     * and oper. Each one therefore reaches a different endpoint.
     */
    public final static String deleteWebUserLogisticsLuXian = ROOTHOST + "deleteWebUserLogisticsLuXian";//相关路线
    public final static String operWebUserLogisticsLuXian = ROOTHOST + "operWebUserLogisticsLuXian";//相关路线
    public final static String queryWebUserLogisticsService = ROOTHOST + "queryWebUserLogisticsService";//服务详情
    public final static String deleteWebUserLogisticsService = ROOTHOST + "deleteWebUserLogisticsService";//服务详情
    public final static String operWebUserLogisticsSerivce = ROOTHOST + "operWebUserLogisticsSerivce";//服务详情


    /**
     * 公共接口
     */
    public final static String addWebUserFavorites = ROOTHOST + "addWebUserFavorites";//收藏
    public final static String deleteWebUserFavorites = ROOTHOST + "deleteWebUserFavorites";//取消收藏
    public final static String deleAttention = ROOTHOST + "deleAttention";//取消关注
    /**
     * Both banner add/edit endpoints sit under the same ROOTHOST. They differ only in the "Market"
     * or "User" part of the segment.
     */
    public final static String operWebMarketBanner = ROOTHOST + "operWebMarketBanner";//市场banner新增编辑
    public final static String operWebUserBanner = ROOTHOST + "operWebUserBanner";//个人banner新增编辑
    public final static String queryWebNewsDetail = ROOTHOST + "queryWebNewsDetail";//咨询详情
    public final static String queryWebNews = ROOTHOST + "queryWebNews";//咨询列表
    public final static String queryWebAppFaxianIndex = ROOTHOST + "queryWebAppFaxianIndex";//发现
    public final static String GetMerchantInfoByImName = ROOTHOST + "GetMerchantInfoByImName";//工匠模式 拿头像名字
    public final static String queryWebShareHt = ROOTHOST + "queryWebShareHt";//会台分享页面 拿数据
    public final static String queryWebStoneImg = ROOTHOST + "queryWebStoneImg";//拿首页展示图片
    public final static String queryWebMerchantVr = ROOTHOST + "queryWebMerchantVr";
    public final static String queryWebMarketVr = ROOTHOST + "queryWebMarketVr";
    public final static String queryWebMerchantVideo = ROOTHOST + "queryWebMerchantVideo";//发布  企业视频地址
    public final static String queryWebMarketVideo = ROOTHOST + "queryWebMarketVideo";//发布   市场视频地址
    /**
     * Built from url, not ROOTHOST, so it names a folder on the upload host. The trailing slash
     * lets a caller append a file name directly. discount, further down, follows the same pattern.
     */
    public final static String vr = url + "vr/";                 //查看详情 市场vr地址
    public final static String queryWebAppMarketVrList = ROOTHOST + "queryWebAppMarketVrList";                 //市场vr列表
    /**
     * The segment is "queryWebAppVrQiYe", not the field name. queryWebVrChanQuPage, below,
     * likewise maps to "queryWebAppVrChanQu".
     */
    public final static String queryWebVrPage = ROOTHOST + "queryWebAppVrQiYe";//vr  企业模块
    public final static String queryWebAppVideoIndex = ROOTHOST + "queryWebAppVideoIndex";                //视频 首页拿数据
    public final static String queryWebVrChanQuPage = ROOTHOST + "queryWebAppVrChanQu";//  产区vr
    public final static String queryWebAppMarketIndex = ROOTHOST + "queryWebAppMarketIndex";//市场首页
    public final static String queryWebAppUserPt = ROOTHOST + "queryWebAppUserPt";//个人首页，是否是平台
    public final static String queryWebAppMerchantIndex = ROOTHOST + "queryWebAppMerchantIndex";//企业首页
    public final static String queryWebAppMerchineIndex = ROOTHOST + "queryWebAppMerchineIndex";//机械首页
    public final static String queryWebAppMerchineType = ROOTHOST + "queryWebAppMerchineType";//机械分离
    public final static String queryWebAppMerchineList = ROOTHOST + "queryWebAppMerchineList";//机械列表
    public final static String queryWebAppFavorites = ROOTHOST + "queryWebAppFavorites";//收藏列表
    public final static String queryAttentionPage = ROOTHOST + "queryAttentionPage";//关注的列表

    /**
     * 折扣
     */
    public final static String queryWebAppDiscountIndex = ROOTHOST + "queryWebAppDiscountIndex";//折扣主页
    /**
     * Another upload-host folder built from url with a trailing slash, unlike the ROOTHOST
     * endpoints around it.
     */
    public final static String discount = url + "discount/";                 //查看详情 折扣地址
    public final static String queryWebAppDiscountDetail = ROOTHOST + "queryWebAppDiscountDetail";//折扣详情
    public final static String queryWebAppShangQuanIndex = ROOTHOST + "queryWebAppShangQuanIndex";//商圈
    public final static String queryWebAppMerchantList = ROOTHOST + "queryWebAppMerchantList";//折扣   选择商圈下面的商家

    public final static String operWebProductDiscount = ROOTHOST + "operWebProductDiscount";//折扣发布商家操作
    public final static String queryWebProductDiscount = ROOTHOST + "queryWebProductDiscount";//折扣发布列表
    public final static String delWebProductDiscount = ROOTHOST + "delWebProductDiscount";//折扣删除
    public final static String editWebProductDiscount = ROOTHOST + "editWebProductDiscount";//折扣编辑
    /**
     * Like the rest of this block, this is a fixed ROOTHOST endpoint. Any city or paging
     * parameters must come from the caller.
     */
    public final static String queryRmRegionLs = ROOTHOST + "queryRmRegionLs";//热门城市列表

    public final static String queryHotKeyword = ROOTHOST + "queryHotKeyword";//热词
    public final static String queryWebAppUserClick = ROOTHOST + "queryWebAppUserClick";
    public final static String queryWebAppStoneTj = ROOTHOST + "queryWebAppStoneTj";//推荐【我的】界面
    public final static String ptbinding = ROOTHOST + "ptbinding";//登录
    public final static String ptquxiao = ROOTHOST + "ptquxiao";//微信取消
    public final static String queryWebAppVrProvince = ROOTHOST + "queryWebAppVrProvince";//vr省份
    public final static String queryAppWebMapIndex = ROOTHOST + "queryAppWebMapIndex";//相关地点 首页
    public final static String queryAppWebMapDetail = ROOTHOST + "queryAppWebMapDetail";//相关地点 详情
    public final static String queryAppWebMapKnowDetail = ROOTHOST + "queryAppWebMapKnowDetail";
    public final static String queryWebAppMerchantNewsDetail = ROOTHOST + "queryWebAppMerchantNewsDetail";
    public final static String operAppWebMapCheck = ROOTHOST + "operAppWebMapCheck";
    public final static String queryAppWebProductDetail = ROOTHOST + "queryAppWebProductDetail";//石材详情
    public final static String checkChongFa = ROOTHOST + "checkChongFa";
    public final static String tooperAppWebTopic = ROOTHOST + "tooperAppWebTopic";
    public final static String operAppWebTopic = ROOTHOST + "operAppWebTopic";    //新的达人删除与编辑
    public final static String queryWebAppVideoHome = ROOTHOST + "queryWebAppVideoHome";
    public final static String queryWebAppTopicComment = ROOTHOST + "queryWebAppTopicComment";
    public final static String queryWebAppCompanyVideoPage = ROOTHOST + "queryWebAppCompanyVideoPage";//相关企业vr
    public final static String queryWebAppFaxianType = ROOTHOST + "queryWebAppFaxianType";
    public final static String queryAppWebTopicIndex = ROOTHOST + "queryAppWebTopicIndex";
    public final static String queryWebAppCompanyVideoDetail = ROOTHOST + "queryWebAppCompanyVideoDetail";//相关详情
    public final static String getStsTokenByOSS = ROOTHOST + "getStsTokenByOSS";//阿里云上传回调
    public final static String checkMemberInfo = ROOTHOST + "checkMemberInfo";
    /**
     * The field says Index, but the segment is "queryAppWebMarbleHome". queryAppWebGraniteIndex,
     * below, likewise maps to "queryAppWebGraniteHome".
     */
    public final static String queryAppWebMarbleIndex = ROOTHOST + "queryAppWebMarbleHome";//大理石主页首页
    public final static String queryAppWebTopicPositionIndex = ROOTHOST + "queryAppWebTopicPositionIndex";//大理石达人
    public final static String queryWebAppDiscountListByPosition = ROOTHOST + "queryWebAppDiscountListByPosition";
    public final static String queryAppWebBookList = ROOTHOST + "queryAppWebBookList";
    public final static String queryAppWebMerchantTpByPosition = ROOTHOST + "queryAppWebMerchantTpByPosition";
    public final static String queryAppWebPositionStoneByColor = ROOTHOST + "queryAppWebPositionStoneByColor";
    public final static String queryAppWebHardcoverListByPosition = ROOTHOST + "queryAppWebHardcoverListByPosition";
    public final static String queryAppWebGraniteIndex = ROOTHOST + "queryAppWebGraniteHome";//花岗岩首页
    public final static String queryAppWebKnowList = ROOTHOST + "queryAppWebKnowList";
    public final static String queryPositionByTp = ROOTHOST + "queryPositionByTp";
    public final static String queryAppWebCarvingIndex = ROOTHOST + "queryAppWebCarvingIndex";//首页石雕
    public final static String queryAppWebQuartzIndex = ROOTHOST + "queryAppWebQuartzIndex";//首页人造石
    public final static String queryAppWebMerchantPositionList = ROOTHOST + "queryAppWebMerchantPositionList";//大理石位置

    /**
     * 商城
     */
    public final static String queryWebAppShopIndex = ROOTHOST + "queryWebAppShopIndex";//商城分类
    /**
     * Shop list and detail are separate segments on the same ROOTHOST, each built once at class
     * initialization.
     */
    public final static String queryWebAppShopList = ROOTHOST + "queryWebAppShopList";//商城列表
    public final static String queryWebAppShopDetail = ROOTHOST + "queryWebAppShopDetail";//商品详情
    public final static String addWebAppGoodsOrder = ROOTHOST + "addWebAppGoodsOrder";//支付宝支付
    public final static String queryWebAppShopGoodsSpec = ROOTHOST + "queryWebAppShopGoodsSpec";//商品属性

    /**
     * The activity list, detail and sign-up submission each have their own segment, with no shared
     * query string.
     */
    public final static String queryWebActivityList = ROOTHOST + "queryWebActivityList";   //石材定位得活动列表页
    public final static String queryWebActivityDetail = ROOTHOST + "queryWebActivityDetail";//活动详情
    public final static String operWebActivityKeyInfo = ROOTHOST + "operWebActivityKeyInfo";//提交报名信息

    public final static String queryWebActivityInfo = ROOTHOST + "queryWebActivityInfo";//首页弹窗拿后台返回得地址

    public final static String queryWebVrSearchAll = ROOTHOST + "queryWebVrSearchAll";//VR搜索

    //石材产品
    public final static String queryWebAppStoneXpList = ROOTHOST + "queryWebAppStoneXpList";//新品
    public final static String queryWebUserOperate = ROOTHOST + "queryWebUserOperate";
    public final static String queryWebAppProductOfferList = ROOTHOST + "queryWebAppProductOfferList";
    public final static String queryWebAppProductOfferDetail = ROOTHOST + "queryWebAppProductOfferDetail";
    //首页模板右侧的消息停车位--位置
    public final static String updateAppTemplate = ROOTHOST + "updateAppTemplate";         //首页模板更换位置
    /**
     * Like updateAppTemplate above, this is ROOTHOST plus a bare segment.
     */
    public final static String queryAppTemplateList = ROOTHOST + "queryAppTemplateList";         //把联系方式和报价单提取出来   我和服务商拿


    /**
     * The quote-sheet endpoints below (page, delete, edit, save) differ only in their segments
     * under ROOTHOST.
     */
    public final static String queryWebProductOfferPage = ROOTHOST + "queryWebProductOfferPage";         //拿石材产品报价单
    public final static String delWebProductOffer = ROOTHOST + "delWebProductOffer";//删除报价单
    public final static String editWebProductOfferById = ROOTHOST + "editWebProductOfferById";//修改状态
    public final static String saveWebProductOffer = ROOTHOST + "saveWebProductOffer";//保存报价单
    public final static String queryAppWebShopInfo = ROOTHOST + "queryAppWebShopInfo";  //拿key把报价单提取出来
    public final static String queryAppWebVrInfo = ROOTHOST + "queryAppWebVrInfo";
    public final static String delWebProductOfferItemById = ROOTHOST + "delWebProductOfferItemById";  //删除报价单对应得id访问接口
    public final static String updateWebHardcoverIsTop = ROOTHOST + "updateWebHardcoverIsTop";  //精装是否置顶
    /**
     * The segment ends in "Url" and differs from the field name. The value is ROOTHOST joined
     * directly to that segment.
     */
    public final static String baojiashraeUrl = ROOTHOST +"queryWebAppProductOfferDetailUrl";    //报价单分享路径

    //搜索图样
    public final static String operWebSearchImg = ROOTHOST + "operWebSearchImg";//搜索图样
    /**
     * The search-image list and delete endpoints sit next to operWebSearchImg, above, and share
     * its ROOTHOST base.
     */
    public final static String queryWebSearchImgPage = ROOTHOST + "queryWebSearchImgPage";//搜索图样 地址列表拿接口
    public final static String deleteWebSearchImg = ROOTHOST + "deleteWebSearchImg";//搜索图样 地址列表删除

    //我的橱柜分享模版地址
    public final static String queryWebShareScMers = ROOTHOST + "queryWebShareScMers?pid=";


    /**
     * 我的联系人
     */
    public final static String creatWebImAccount = ROOTHOST + "creatWebImAccount";//工匠模式  拿接口
    /**
     * Create and update of a user message share one segment, "operWebUserMessage"; the two listing
     * endpoints below are separate.
     */
    public final static String operWebUserMessage = ROOTHOST + "operWebUserMessage";//新增或修改我的动态
    public final static String queryWebUserMessagePage = ROOTHOST + "queryWebUserMessagePage";//分页查询我的动态（自己看）
    public final static String queryWebMessageHistoryPage = ROOTHOST + "queryWebMessageHistoryPage";
    public final static String queryWebMerchantMessagePage = ROOTHOST + "queryWebMerchantMessagePage";//分页查询我的动态（看别人得）
    public final static String queryWebUserMessageDetail = ROOTHOST + "queryWebUserMessageDetail";//查询动态详情
    public final static String operWebUserMessageComment = ROOTHOST + "operWebUserMessageComment";//新增或修改动态评论
    public final static String deleteWebMessageCommon = ROOTHOST + "deleteWebMessageCommon";//删除动态评论
    public final static String queryAppWebQuartzProducts = ROOTHOST + "queryAppWebQuartzProducts";//新增材料列表 人造石没有其他地方直接拿公告
    /**
     * Like the other endpoints here, this is final and fixed at class initialization, so a change
     * to ROOT after startup does not reach it.
     */
    public final static String operWebMessagePush = ROOTHOST + "operWebMessagePush";//公司发布消息得接口
    public final static String queryWebAppUserContact = ROOTHOST + "queryWebAppUserContact";//我的联系人列表
    public final static String deleteWebMessage = ROOTHOST + "deleteWebMessage";//我的联系人列表删除


    /**
     * 产地检测
     */
    public final static String queryWebStoneCheckUser = ROOTHOST + "queryWebStoneCheckUser";//产地检测列表
    /**
     * Delete and add for origin checks are separate segments beside the list query above.
     */
    public final static String deleteWebStoneCheckUser = ROOTHOST + "deleteWebStoneCheckUser";//产地检测删除
    public final static String operWebStoneCheckByUser = ROOTHOST + "operWebStoneCheckByUser";//产地检测添加

    public final static String queryWebMapSearchAll = ROOTHOST + "queryWebMapSearchAll";//地点搜索
    /**
     * Both VR lookups use plain ROOTHOST segments, with no location data built into the address.
     */
    public final static String queryAppWebLoactionCity = ROOTHOST + "queryAppWebLoactionCity";//vr 定位取当前市
    public final static String queryAppWebVrVcr = ROOTHOST + "queryAppWebVrVcr";//vr 页面

    public final static String queryWebAppMerchineHome = ROOTHOST + "queryWebAppMerchineHome";//机械资源
    /**
     * Two separate segments count downloads for two cases. Each field is sent as its own string.
     */
    public final static String operWebUserProductVideo = ROOTHOST + "operWebUserProductVideo";//下载次数
    public final static String operWebUserProductScVideo = ROOTHOST + "operWebUserProductScVideo";//下载次数代理
    public final static String tooperWebUserProductDetail = ROOTHOST + "tooperWebUserProductDetail";//发布旧或打回修改
    public final static String operWebUserProductDetail = ROOTHOST + "operWebUserProductDetail";          // 新达人典型编辑

    /**
     * The two segments differ in letter case, "ByOSS" against "ByOss". Each field keeps its own
     * spelling, and the request is sent with the string exactly as written.
     */
    public final static String addAppWebTopicByOSS = ROOTHOST + "addAppWebTopicByOSS";
    public final static String operAppWebTopicByOss = ROOTHOST + "operAppWebTopicByOss";


}
