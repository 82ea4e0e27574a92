/*
 * Lets a merchant create or edit a finished-decoration 3D case: a name, a remark, a space
 * category, a style, a colour, up to six materials and six view photos. An "id" extra switches the
 * screen to edit mode, which fills the form from the intent and loads the saved materials.
 * Categories and styles are fetched once at start and feed wheel pickers. Photos pass through
 * static fields in Constans: a slot number is stored, then the camera or album result is cropped,
 * and the crop result is written into that slot's local path. onResume redraws every slot, and
 * addMaterials checks the form and posts it, with a new local file or the existing server name for
 * each photo.
 */
package com.stone.usercenter;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.nex3z.flowlayout.FlowLayout;
import com.scb.scb126.R;
import com.stone.Tools.volley.HTTPUtils1;
import com.stone.Tools.volley.VolleyListener;
import com.stone.bean.JingZhuangStoneAndPic;
import com.stone.bean.JingZhuangStyleBean;
import com.stone.bean.StoneTypeBean;
import com.stone.menu.LoginActivity;
import com.stone.picture.ClipImageActivity;
import com.stone.picture.ImagePagerActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.MyPostUtil;
import com.stone.urtils.MyUtils;
import com.stone.urtils.SPrefUtils;
import com.stone.urtils.SystemStatusManager;
import com.stone.urtils.ToastUtils;
import com.seldalix.BaseActvity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyeAddJingZhuangVrActivity extends BaseActvity implements OnClickListener {

    /**
     * Colour names shown in the colour wheel. The chosen entry is submitted as the colour text
     * itself, not as an index.
     */
    public static String[] mTvTextRes = {
            "黄色", "橙色", "红色", "粉色", "灰色", "白色", "黑色", "棕色", "绿色", "蓝色", "紫色", "其他"
    };
    /**
     * Category, style and colour are display-only TextViews opened as pickers. The name and remark
     * fields are editable.
     */
    private TextView tv_title, tv_tpnm, tv_style, tv_colour;
    private EditText tv_name, tv_point;
    /**
     * mPopupWindow is built once in creatPop and shared by all six photo slots. The three picker
     * popups are created again each time they open.
     */
    private PopupWindow mPopupWindow, stylePop, sysTypePop, colorPop;
    private ImageView imgForePic, imgLaterPic, imgLeftPic, imgRightPic, imgTopPic, imgBottomPic;
    private ImageView imgForePicDel, imgLaterPicDel, imgLeftPicDel, imgRightPicDel, imgTopPicDel, imgBottomPicDel;
    /**
     * Picture names already stored on the server, taken from the launch intent in edit mode. The
     * URL shown is Constans.hardcover followed by the name. An empty string means the slot has no
     * server picture.
     */
    private String leftPic = "", rightPic = "", bottomPic = "", topPic = "", forePic = "", laterPic = "";
    /**
     * Local file paths of newly cropped photos, one per slot. A non-empty local path wins over the
     * server name, both when displaying and when submitting.
     */
    private String leftPicUrl = "", rightPicUrl = "", bottomPicUrl = "", topPicUrl = "", forePicUrl = "", laterPicUrl = "";
    /**
     * A non-empty id marks edit mode and is sent with the submit. paths holds the camera output
     * file between openCamera and its result. tpId, styles and colour hold the values that are
     * submitted.
     */
    private String id = "", paths, tpId = "", styles = "", colour = "";

    private FlowLayout flowlayout;
    /**
     * Selected materials in display order. An entry's index is the position its grey label
     * removes, and it numbers the stoneList[i] submit keys.
     */
    private ArrayList<JingZhuangStoneAndPic.SysHardcoverStone> stoneList = new ArrayList<>();

    /**
     * Wheel selections kept while a picker is open. They are copied into the real fields only when
     * the confirm button is pressed.
     */
    private String tempSysTpid = "", tempSysTpnm = "", tempColor = "", tempStyles = "";
    private String styleNm = "", tempStyleNm = "", tpNm = "";
    /**
     * Filled by initSysFenlei and initStyleData. Both only append, so each list holds the result
     * of the single fetch made in initUI.
     */
    private List<StoneTypeBean.StoneTypeItem> typeList = new ArrayList<>();
    private List<JingZhuangStyleBean.StyleItem> styleList = new ArrayList<>();

    private MyPostUtil myPostUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTranslucentStatus runs before setContentView. Any exception it throws is swallowed,
        // so on failure the status bar just keeps its default look.
        super.onCreate(savedInstanceState);
        try {
            setTranslucentStatus();
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_qiye_add_jingzhuangvr);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The photo-source popup has to exist before any slot is tapped. initUI only wires click
        // listeners, so building it first is enough.
        creatPop();
        initUI();
    }

    /**
     * Binds the views and sizes the six photo slots. It then either fills the form from the intent
     * (edit) or shows a lone material picker label (add), and finally starts the category and
     * style fetches.
     */
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_tijiao).setOnClickListener(this);
        tv_name = (EditText) findViewById(R.id.edit_qiye_jingzhuang_hname);
        tv_point = (EditText) findViewById(R.id.edit_qiye_jingzhuang_remo);

        tv_tpnm = (TextView) findViewById(R.id.edit_qiye_jingzhuang_tpnm);
        tv_tpnm.setOnClickListener(this);
        tv_style = (TextView) findViewById(R.id.edit_qiye_jingzhuang_style);
        tv_style.setOnClickListener(this);
        tv_colour = (TextView) findViewById(R.id.edit_qiye_jingzhuang_colour);
        tv_colour.setOnClickListener(this);

        imgForePic = (ImageView) findViewById(R.id.img_qiye_forePic);
        imgForePic.setOnClickListener(this);
        // Each slot is one sixth of the screen width minus a 54 dp margin. For example, if the
        // screen width is 1080 px and Dp2Px(54) gives 162 px, every slot is (1080 - 162) / 6 = 153
        // px tall.
        imgForePic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(54)) / 6;

        imgLaterPic = (ImageView) findViewById(R.id.img_qiye_laterPic);
        imgLaterPic.setOnClickListener(this);
        imgLaterPic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(54)) / 6;

        imgLeftPic = (ImageView) findViewById(R.id.img_qiye_leftPic);
        imgLeftPic.setOnClickListener(this);
        imgLeftPic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(54)) / 6;

        imgRightPic = (ImageView) findViewById(R.id.img_qiye_rightPic);
        imgRightPic.setOnClickListener(this);
        imgRightPic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(54)) / 6;

        imgTopPic = (ImageView) findViewById(R.id.img_qiye_topPic);
        imgTopPic.setOnClickListener(this);
        imgTopPic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(54)) / 6;

        imgBottomPic = (ImageView) findViewById(R.id.img_qiye_bottomPic);
        imgBottomPic.setOnClickListener(this);
        imgBottomPic.getLayoutParams().height = (MyUtils.getScreenWidth() - MyUtils.Dp2Px(54)) / 6;

        // Each delete icon clears both the local path and the server name of its slot, so the slot
        // counts as empty again on submit.
        imgLeftPicDel = (ImageView) findViewById(R.id.iv_del_leftPic);
        imgLeftPicDel.setOnClickListener(this);
        imgRightPicDel = (ImageView) findViewById(R.id.iv_del_rightPic);
        imgRightPicDel.setOnClickListener(this);
        imgBottomPicDel = (ImageView) findViewById(R.id.iv_del_bottomPic);
        imgBottomPicDel.setOnClickListener(this);
        imgTopPicDel = (ImageView) findViewById(R.id.iv_del_topPic);
        imgTopPicDel.setOnClickListener(this);
        imgForePicDel = (ImageView) findViewById(R.id.iv_del_forePic);
        imgForePicDel.setOnClickListener(this);
        imgLaterPicDel = (ImageView) findViewById(R.id.iv_del_laterPic);
        imgLaterPicDel.setOnClickListener(this);


        flowlayout = findViewById(R.id.flowlayout);
        // Registered with this activity, but onClick has no case for this id, so a tap on it does
        // nothing.
        findViewById(R.id.rl_qiye_product_img).setOnClickListener(this);


        // Edit mode is chosen only when the "id" extra is non-empty. An absent or empty extra
        // opens a blank add form.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            tv_title.setText("编辑精装3D");
            id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("hname"))) {
                tv_name.setText(getIntent().getStringExtra("hname"));
                // Moves the cursor to the end of the prefilled name.
                tv_name.setSelection(getIntent().getStringExtra("hname").length());
            }
            // The category is filled only when both the name and the id are present, because
            // submit needs tpId and the shown text to both be non-empty.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("tpNm")) && !TextUtils.isEmpty(getIntent().getStringExtra("tpId"))) {
                tpId = getIntent().getStringExtra("tpId");
                tv_tpnm.setText(getIntent().getStringExtra("tpNm"));
            }
            // As with the category, the style id and its display name are accepted only as a pair.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("stylesNm")) && !TextUtils.isEmpty(getIntent().getStringExtra("styles"))) {
                styles = getIntent().getStringExtra("styles");
                tv_style.setText(getIntent().getStringExtra("stylesNm"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("colour"))) {
                colour = getIntent().getStringExtra("colour");
                tv_colour.setText(colour);

            }
            // Only the server picture names are restored here. The images themselves are drawn
            // later by onResume, which runs after onCreate.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("leftPic"))) {
                leftPic = getIntent().getStringExtra("leftPic");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("rightPic"))) {
                rightPic = getIntent().getStringExtra("rightPic");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("bottomPic"))) {
                bottomPic = getIntent().getStringExtra("bottomPic");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("topPic"))) {
                topPic = getIntent().getStringExtra("topPic");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("forePic"))) {
                forePic = getIntent().getStringExtra("forePic");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("laterPic"))) {
                laterPic = getIntent().getStringExtra("laterPic");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("remo"))) {
                tv_point.setText(getIntent().getStringExtra("remo"));
            }

            // Loads the saved materials. The labels are built in the callback, so the material
            // area stays empty until the request returns or fails.
            getStoneListData(getIntent().getStringExtra("id"), "1");
        } else {
            tv_title.setText("添加精装3D");
            // Add mode starts with no materials, so only the green picker label is shown, at index
            // 0.
            TextView view = buildLabel("选取用料", 0, 0);
            flowlayout.addView(view);
        }

        initSysFenlei();
        initStyleData();
    }

    /**
     * On a reply whose state is not true, the list is left as it was, but the labels are still
     * rebuilt. Parse failures and network errors also rebuild the labels from the current list.
     */
    private void getStoneListData(String id, String isType) {
        // Sends the case id with isType "1". On a true state the returned stone list replaces
        // stoneList; an empty or null list leaves stoneList cleared.
        HashMap<String, String> param = MyUtils.getMap();
        param.put("id", "" + id);
        param.put("isType", "" + isType);

        HTTPUtils1.postVolley(this, Constans.queryWebMerHardCoverStoneOrPicList, param, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JingZhuangStoneAndPic jsonBody = JSON.parseObject(response, JingZhuangStoneAndPic.class);
                    if (jsonBody.getState()) {
                        stoneList.clear();
                        if (jsonBody.getStoneList() != null && jsonBody.getStoneList().size() > 0) {
                            stoneList.addAll(jsonBody.getStoneList());
                        }
                    }

                    creatStoneList();
                } catch (Throwable e) {
                    creatStoneList();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                creatStoneList();
            }
        });

    }

    /**
     * Creates one material label. select == 0 gives the green label that opens
     * SelectMaterialsActivity with request code 2. Any other value gives a grey label that removes
     * the stone at pos. creatStoneList passes the stone's pid as select, so a stone whose pid is 0
     * is also drawn as a picker label.
     */
    private TextView buildLabel(String text, int select, final int pos) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(MyUtils.Dp2Px(9), MyUtils.Dp2Px(6), MyUtils.Dp2Px(9), MyUtils.Dp2Px(6));

        if (select == 0) {
            view.setTextColor(getResources().getColor(R.color.color_ffffff));
            view.setBackgroundResource(R.drawable.bg_green_area);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, SelectMaterialsActivity.class);
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            view.setTextColor(getResources().getColor(R.color.content_color));
            view.setBackgroundResource(R.drawable.bg_grey);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos was captured when this label was built. Removing an item shifts the
                    // later indices, which is why the labels are rebuilt at once, so each label
                    // again matches its index.
                    stoneList.remove(pos);
                    creatStoneList();
                }
            });
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Routes taps: back, submit, the three pickers, and the six photo slots with their delete
        // icons.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_tijiao:
                addMaterials();
                break;
            case R.id.edit_qiye_jingzhuang_tpnm:
                setSYSTypePop();
                break;
            case R.id.edit_qiye_jingzhuang_style:
                setStylesPop();
                break;
            case R.id.edit_qiye_jingzhuang_colour:
                setColorPop();
                break;
            // An empty slot opens the photo-source popup. Constans.jingzhuang_pic_tag records
            // which slot (1 front to 6 bottom) the crop result will fill. A filled slot opens the
            // single image in ImagePagerActivity instead.
            case R.id.img_qiye_forePic:
                if (TextUtils.isEmpty(forePic) && TextUtils.isEmpty(forePicUrl)) {
                    Constans.pic_tag = 1;
                    Constans.jingzhuang_pic_tag = 1;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    String[] imgs = new String[1];
                    if (!TextUtils.isEmpty(forePicUrl)) {
                        imgs[0] = "file://" + forePicUrl;
                    } else {
                        imgs[0] = Constans.hardcover + forePic;
                    }
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            // Same flow as the front slot, with tag 2.
            case R.id.img_qiye_laterPic:
                if (TextUtils.isEmpty(laterPic) && TextUtils.isEmpty(laterPicUrl)) {
                    Constans.pic_tag = 1;
                    Constans.jingzhuang_pic_tag = 2;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    String[] imgs = new String[1];
                    if (!TextUtils.isEmpty(laterPicUrl)) {
                        imgs[0] = "file://" + laterPicUrl;
                    } else {
                        imgs[0] = Constans.hardcover + laterPic;
                    }
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            // Same flow with tag 3.
            case R.id.img_qiye_leftPic:
                if (TextUtils.isEmpty(leftPic) && TextUtils.isEmpty(leftPicUrl)) {
                    Constans.pic_tag = 1;
                    Constans.jingzhuang_pic_tag = 3;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    String[] imgs = new String[1];
                    if (!TextUtils.isEmpty(leftPicUrl)) {
                        imgs[0] = "file://" + leftPicUrl;
                    } else {
                        imgs[0] = Constans.hardcover + leftPic;
                    }
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            // Same flow with tag 4.
            case R.id.img_qiye_rightPic:
                if (TextUtils.isEmpty(rightPic) && TextUtils.isEmpty(rightPicUrl)) {
                    Constans.pic_tag = 1;
                    Constans.jingzhuang_pic_tag = 4;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    String[] imgs = new String[1];
                    if (!TextUtils.isEmpty(rightPicUrl)) {
                        imgs[0] = "file://" + rightPicUrl;
                    } else {
                        imgs[0] = Constans.hardcover + rightPic;
                    }
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            // Same flow with tag 5.
            case R.id.img_qiye_topPic:
                if (TextUtils.isEmpty(topPic) && TextUtils.isEmpty(topPicUrl)) {
                    Constans.pic_tag = 1;
                    Constans.jingzhuang_pic_tag = 5;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    String[] imgs = new String[1];
                    if (!TextUtils.isEmpty(topPicUrl)) {
                        imgs[0] = "file://" + topPicUrl;
                    } else {
                        imgs[0] = Constans.hardcover + topPic;
                    }
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            // Same flow with tag 6.
            case R.id.img_qiye_bottomPic:
                if (TextUtils.isEmpty(bottomPic) && TextUtils.isEmpty(bottomPicUrl)) {
                    Constans.pic_tag = 1;
                    Constans.jingzhuang_pic_tag = 6;
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    String[] imgs = new String[1];
                    if (!TextUtils.isEmpty(bottomPicUrl)) {
                        imgs[0] = "file://" + bottomPicUrl;
                    } else {
                        imgs[0] = Constans.hardcover + bottomPic;
                    }
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgs);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
                break;
            // Clearing both fields makes the next tap on the slot open the source popup again. It
            // also makes submit stop with the missing-picture toast until the slot is filled.
            case R.id.iv_del_leftPic:
                leftPicUrl = "";
                leftPic = "";
                imgLeftPicDel.setVisibility(View.GONE);
                imgLeftPic.setImageResource(R.drawable.img_add);
                break;
            case R.id.iv_del_rightPic:
                rightPicUrl = "";
                rightPic = "";
                imgRightPicDel.setVisibility(View.GONE);
                imgRightPic.setImageResource(R.drawable.img_add);
                break;
            case R.id.iv_del_bottomPic:
                bottomPicUrl = "";
                bottomPic = "";
                imgBottomPicDel.setVisibility(View.GONE);
                imgBottomPic.setImageResource(R.drawable.img_add);
                break;
            case R.id.iv_del_topPic:
                topPicUrl = "";
                topPic = "";
                imgTopPicDel.setVisibility(View.GONE);
                imgTopPic.setImageResource(R.drawable.img_add);
                break;
            case R.id.iv_del_forePic:
                forePic = "";
                forePicUrl = "";
                imgForePicDel.setVisibility(View.GONE);
                imgForePic.setImageResource(R.drawable.img_add);
                break;
            case R.id.iv_del_laterPic:
                laterPicUrl = "";
                laterPic = "";
                imgLaterPicDel.setVisibility(View.GONE);
                imgLaterPic.setImageResource(R.drawable.img_add);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Constans.headUrl is static and shared with the album and crop screens. It is reset here
        // so a stale path cannot start a crop in another screen.
        Constans.headUrl = "";
        leftPicUrl = "";
        leftPic = "";
        rightPicUrl = "";
        rightPic = "";
        bottomPicUrl = "";
        bottomPic = "";
        topPicUrl = "";
        topPic = "";
        forePicUrl = "";
        forePic = "";
        laterPicUrl = "";
        laterPic = "";
        myPostUtil = null;
        stylePop = null;
        sysTypePop = null;
        colorPop = null;
    }

    @Override
    protected void onResume() {
        // Redraws all six slots on every resume, including the return from the crop or viewer
        // screens. Each slot uses the same order: local file, then server picture, then the add
        // icon with its delete icon hidden.
        super.onResume();
        if (!TextUtils.isEmpty(forePicUrl)) {
            imgForePicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load("file://" + forePicUrl).placeholder(R.color.img_loading).into(imgForePic);
        } else if (!TextUtils.isEmpty(forePic)) {
            imgForePicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load(Constans.hardcover + forePic).placeholder(R.color.img_loading).into(imgForePic);
        } else {
            imgForePicDel.setVisibility(View.GONE);
            // dontAnimate keeps the add icon from cross-fading in when a slot is cleared.
            Glide.with(this).load(R.drawable.img_add).placeholder(R.color.img_loading).dontAnimate().into(imgForePic);
        }
        if (!TextUtils.isEmpty(laterPicUrl)) {
            imgLaterPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load("file://" + laterPicUrl).placeholder(R.color.img_loading).into(imgLaterPic);
        } else if (!TextUtils.isEmpty(laterPic)) {
            imgLaterPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load(Constans.hardcover + laterPic).placeholder(R.color.img_loading).into(imgLaterPic);
        } else {
            imgLaterPicDel.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.img_add).placeholder(R.color.img_loading).dontAnimate().into(imgLaterPic);
        }
        if (!TextUtils.isEmpty(leftPicUrl)) {
            imgLeftPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load("file://" + leftPicUrl).placeholder(R.color.img_loading).into(imgLeftPic);
        } else if (!TextUtils.isEmpty(leftPic)) {
            imgLeftPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load(Constans.hardcover + leftPic).placeholder(R.color.img_loading).into(imgLeftPic);
        } else {
            imgLeftPicDel.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.img_add).placeholder(R.color.img_loading).dontAnimate().into(imgLeftPic);
        }
        if (!TextUtils.isEmpty(rightPicUrl)) {
            imgRightPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load("file://" + rightPicUrl).placeholder(R.color.img_loading).into(imgRightPic);
        } else if (!TextUtils.isEmpty(rightPic)) {
            imgRightPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load(Constans.hardcover + rightPic).placeholder(R.color.img_loading).into(imgRightPic);
        } else {
            imgRightPicDel.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.img_add).placeholder(R.color.img_loading).dontAnimate().into(imgRightPic);
        }
        if (!TextUtils.isEmpty(topPicUrl)) {
            imgTopPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load("file://" + topPicUrl).placeholder(R.color.img_loading).into(imgTopPic);
        } else if (!TextUtils.isEmpty(topPic)) {
            imgTopPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load(Constans.hardcover + topPic).placeholder(R.color.img_loading).into(imgTopPic);
        } else {
            imgTopPicDel.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.img_add).placeholder(R.color.img_loading).dontAnimate().into(imgTopPic);
        }
        if (!TextUtils.isEmpty(bottomPicUrl)) {
            imgBottomPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load("file://" + bottomPicUrl).placeholder(R.color.img_loading).into(imgBottomPic);
        } else if (!TextUtils.isEmpty(bottomPic)) {
            imgBottomPicDel.setVisibility(View.VISIBLE);
            Glide.with(this).load(Constans.hardcover + bottomPic).placeholder(R.color.img_loading).into(imgBottomPic);
        } else {
            imgBottomPicDel.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.img_add).placeholder(R.color.img_loading).dontAnimate().into(imgBottomPic);
        }
    }

    /**
     * 获取方案风格
     */
    public void initStyleData() {
        // No extra parameters are sent. Styles are appended only when the reply's state is true; a
        // failed or malformed reply leaves styleList empty, and the style picker then stays
        // closed.
        HashMap<String, String> param = MyUtils.getMap();

        HTTPUtils1.postVolley(this, Constans.queryJingZhuangStyle, param, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getBoolean("state")) {
                        JingZhuangStyleBean bean = JSON.parseObject(response, JingZhuangStyleBean.class);

                        if (bean != null) {
                            if (bean.getStyles().size() > 0) {
                                styleList.addAll(bean.getStyles());
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取系统分类
     */
    private void initSysFenlei() {
        // Requests categories with type "3". A false state shows the server's msg as a toast.
        // Network errors are ignored, and the category picker then stays closed.
        HashMap<String, String> param = MyUtils.getMap();
        param.put("type", "3");

        HTTPUtils1.postVolley(this, Constans.queryStoneTypeOnly, param, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("state")) {

                        StoneTypeBean bean = JSON.parseObject(response, StoneTypeBean.class);
                        if (bean != null) {
                            if (bean.getProType().size() > 0) {
                                typeList.addAll(bean.getProType());
                            }
                        }

                    } else {
                        ToastUtils.showCustomToast(QiyeAddJingZhuangVrActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 选择分类弹出框
     */
    private void setSYSTypePop() {
        // 分类尚未加载时不弹出
        if (typeList.isEmpty()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheel = (WheelView) view.findViewById(R.id.id_fenlei);
        wheel.setVisibleItems(6);

        String[] a = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            a[i] = typeList.get(i).getTpNm();
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, a);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheel.setViewAdapter(adapter);

        // Opening the picker seeds the temp values with the wheel's current item, so confirming
        // without scrolling keeps that item.
        int curent = wheel.getCurrentItem();
        tempSysTpid = "" + typeList.get(curent).getTpId();
        tempSysTpnm = typeList.get(curent).getTpNm();

        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel positions map one to one onto typeList, because the adapter array was
                // built from it in the same order.
                tempSysTpid = "" + typeList.get(newValue).getTpId();
                tempSysTpnm = typeList.get(newValue).getTpNm();
            }
        });

        sysTypePop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sysTypePop.setBackgroundDrawable(new BitmapDrawable());
        sysTypePop.setAnimationStyle(R.style.mydlgstyle);

        view.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sysTypePop.dismiss();
            }
        });

        view.findViewById(R.id.rl_queding).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty temp name keeps the previous category. The text view is then set from
                // tpNm either way.
                if (!TextUtils.isEmpty(tempSysTpnm)) {
                    tpId = tempSysTpid;
                    tpNm = tempSysTpnm;
                }
                tv_tpnm.setText(tpNm);
                sysTypePop.dismiss();
            }
        });

        sysTypePop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 风格选择的
     */
    private void setStylesPop() {
        // 风格尚未加载时不弹出
        if (styleList.isEmpty()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheel = (WheelView) view.findViewById(R.id.id_fenlei);
        wheel.setVisibleItems(6);

        String[] a = new String[styleList.size()];
        for (int i = 0; i < styleList.size(); i++) {
            a[i] = styleList.get(i).getName();
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, a);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheel.setViewAdapter(adapter);

        // As with the category picker, the temp values are seeded with the current item as soon as
        // the wheel opens.
        int curent = wheel.getCurrentItem();
        tempStyles = "" + styleList.get(curent).getId();
        tempStyleNm = styleList.get(curent).getName();

        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tempStyleNm = styleList.get(newValue).getName();
                tempStyles = "" + styleList.get(newValue).getId();
            }
        });

        stylePop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        stylePop.setBackgroundDrawable(new BitmapDrawable());
        stylePop.setAnimationStyle(R.style.mydlgstyle);

        view.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stylePop.dismiss();
            }
        });

        view.findViewById(R.id.rl_queding).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed style replaces both the id that is submitted and the shown name.
                if (!TextUtils.isEmpty(tempStyleNm)) {
                    styles = tempStyles;
                    styleNm = tempStyleNm;
                }
                tv_style.setText(styleNm);
                stylePop.dismiss();
            }
        });

        stylePop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择颜色弹出框
     */
    private void setColorPop() {
        // Builds the colour wheel from the fixed mTvTextRes list, so unlike the other pickers it
        // needs no network data.
        View view = getLayoutInflater().inflate(R.layout.wheel_popupwindows, null);
        WheelView wheel = (WheelView) view.findViewById(R.id.id_fenlei);
        wheel.setVisibleItems(6);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, mTvTextRes);
        adapter.setTextSize(14);
        adapter.setTextColor(R.color.color_333333);
        wheel.setViewAdapter(adapter);

        int curent = wheel.getCurrentItem();
        colour = mTvTextRes[curent];
        tempColor = colour;

        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only tempColor follows the wheel. colour changes when confirm is pressed.
                tempColor = mTvTextRes[newValue];
            }
        });

        colorPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        colorPop.setBackgroundDrawable(new BitmapDrawable());
        colorPop.setAnimationStyle(R.style.mydlgstyle);

        view.findViewById(R.id.ll_popup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPop.dismiss();
            }
        });

        view.findViewById(R.id.rl_queding).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tempColor)) {
                    colour = tempColor;
                }
                tv_colour.setText(colour);
                colorPop.dismiss();
            }
        });

        colorPop.showAtLocation(new TextView(this), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 弹出框
     */
    private void creatPop() {
        // The photo-source popup offers camera, album and cancel, and a tap on the dimmed
        // background also closes it. Every branch dismisses the popup.
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.v_cancel_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查相机和读写存储权限
                if (ActivityCompat.checkSelfPermission(QiyeAddJingZhuangVrActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(QiyeAddJingZhuangVrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddJingZhuangVrActivity.this, PERMISSION_CAMERA, 0);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album path needs only storage. Request code 1 resumes it in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(QiyeAddJingZhuangVrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] PERMISSION_PHOTO = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(QiyeAddJingZhuangVrActivity.this, PERMISSION_PHOTO, 1);
                } else {
                    // headUrl is cleared before the album opens, so onActivityResult crops only if
                    // the album screen sets it again.
                    Constans.headUrl = "";
                    Intent intent = new Intent(QiyeAddJingZhuangVrActivity.this, PicFloderList_Activity.class);
                    startActivityForResult(intent, Constans.TAKE_PIC_XC);
                }
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.mydlgstyle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (MyUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                ToastUtils.showCustomToast(this, "请打开相机,存储权限");
            }
        }
        if (requestCode == 1) {
            if (MyUtils.verifyPermissions(grantResults)) {
                Constans.headUrl = "";
                startActivityForResult(new Intent(this, PicFloderList_Activity.class), Constans.TAKE_PIC_XC);
            } else {
                ToastUtils.showCustomToast(this, "请打开存储权限");
            }
        }
    }

    /**
     * 调用相机拍照 保存到本地 获取
     */
    private void openCamera() {
        // The camera writes to a new timestamped JPEG in Constans.DIR_IMAGE. The path is kept in
        // paths so the TAKE_PIC_XJ result can hand it to the cropper. The file is registered in
        // MediaStore and that Uri is passed as EXTRA_OUTPUT.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 指定调用相机拍照后照片的储存路径
        File dir = new File(Constans.DIR_IMAGE);
        // Creates the image folder if it is missing; a folder that already exists is left as it
        // is.
        dir.mkdirs();
        File file = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
        paths = file.getPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
        startActivityForResult(intent, Constans.TAKE_PIC_XJ);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Request code 1 reads the category from the static Constans.sysTpid and sysTpnm
            // rather than from the returned Intent.
            tpId = Constans.sysTpid;
            tv_tpnm.setText(Constans.sysTpnm);
        }
        // Request code 4 carries the style id and name in the Intent, so a null Intent is skipped.
        if (requestCode == 4 && data != null) {
            styles = data.getStringExtra("styles");
            tv_style.setText(data.getStringExtra("stylesNm"));
        }
        if (requestCode == 3) {
            colour = Constans.setColour;
            tv_colour.setText(Constans.setColour);
        }
        // Material selection returns through Constans.setPid and setPname. A stone is added only
        // when both are non-empty. setPid must parse as an integer, or Integer.parseInt throws
        // NumberFormatException. The labels are rebuilt even when nothing was added.
        if (requestCode == 2) {

            if (!TextUtils.isEmpty(Constans.setPname) && !TextUtils.isEmpty(Constans.setPid)) {
                JingZhuangStoneAndPic.SysHardcoverStone stone = new JingZhuangStoneAndPic.SysHardcoverStone();
                stone.setPid(Integer.parseInt(Constans.setPid));
                stone.setPname(Constans.setPname);
                stoneList.add(stone);
            }

            creatStoneList();
        }
        if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths)) {
            // A cancelled camera does not go on to cropping. On success the photo path goes into
            // Constans.headUrl, where the crop screen reads it, with a 1:1 crop ratio.
            if (resultCode == RESULT_OK) {
                Constans.headUrl = paths;
                Intent i = new Intent(this, ClipImageActivity.class);
                i.putExtra("kuan", 1); // 赋值裁剪比
                i.putExtra("gao", 1);
                startActivityForResult(i, Constans.CLIP_PIC);
            }
        }

        // The album result is recognised by a non-empty Constans.headUrl, not by resultCode, and
        // cropping then starts with the same 1:1 ratio.
        if (requestCode == Constans.TAKE_PIC_XC && !Constans.headUrl.equals("")) {
            Intent i = new Intent(this, ClipImageActivity.class);
            i.putExtra("kuan", 1); // 赋值裁剪比
            i.putExtra("gao", 1);
            startActivityForResult(i, Constans.CLIP_PIC);
        }
        if (requestCode == Constans.CLIP_PIC) {
            // Clears the shared path, then uses the slot tag stored when the slot was tapped. A
            // non-empty Constans.clip_picture becomes that slot's local path. Otherwise the slot
            // falls back to its server picture or the add icon.
            Constans.headUrl = "";
            switch (Constans.jingzhuang_pic_tag) {
                case 1:
                    if (!TextUtils.isEmpty(Constans.clip_picture)) {
                        forePicUrl = Constans.clip_picture;
                        imgForePicDel.setVisibility(View.VISIBLE);
                        Glide.with(this).load("file://" + forePicUrl).placeholder(R.color.img_loading).into(imgForePic);
                    } else if (forePic != null && !forePic.equals("")) {
                        imgForePicDel.setVisibility(View.VISIBLE);
                        Glide.with(QiyeAddJingZhuangVrActivity.this).load(Constans.hardcover + forePic).placeholder(R.color.img_loading).into(imgForePic);
                    } else {
                        imgForePicDel.setVisibility(View.GONE);
                        imgForePic.setImageResource(R.drawable.img_add);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(Constans.clip_picture)) {
                        laterPicUrl = Constans.clip_picture;
                        imgLaterPicDel.setVisibility(View.VISIBLE);
                        Glide.with(this).load("file://" + laterPicUrl).placeholder(R.color.img_loading).into(imgLaterPic);
                    } else if (laterPic != null && !laterPic.equals("")) {
                        imgLaterPicDel.setVisibility(View.VISIBLE);
                        Glide.with(QiyeAddJingZhuangVrActivity.this).load(Constans.hardcover + laterPic).placeholder(R.color.img_loading).into(imgLaterPic);
                    } else {
                        imgLaterPicDel.setVisibility(View.GONE);
                        imgLaterPic.setImageResource(R.drawable.img_add);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(Constans.clip_picture)) {
                        leftPicUrl = Constans.clip_picture;
                        imgLeftPicDel.setVisibility(View.VISIBLE);
                        Glide.with(this).load("file://" + leftPicUrl).placeholder(R.color.img_loading).into(imgLeftPic);
                    } else if (leftPic != null && !leftPic.equals("")) {
                        imgLeftPicDel.setVisibility(View.VISIBLE);
                        Glide.with(QiyeAddJingZhuangVrActivity.this).load(Constans.hardcover + leftPic).placeholder(R.color.img_loading).into(imgLeftPic);
                    } else {
                        imgLeftPicDel.setVisibility(View.GONE);
                        imgLeftPic.setImageResource(R.drawable.img_add);
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(Constans.clip_picture)) {
                        rightPicUrl = Constans.clip_picture;
                        imgRightPicDel.setVisibility(View.VISIBLE);
                        Glide.with(this).load("file://" + rightPicUrl).placeholder(R.color.img_loading).into(imgRightPic);
                    } else if (rightPic != null && !rightPic.equals("")) {
                        imgRightPicDel.setVisibility(View.VISIBLE);
                        Glide.with(QiyeAddJingZhuangVrActivity.this).load(Constans.hardcover + rightPic).placeholder(R.color.img_loading).into(imgRightPic);
                    } else {
                        imgRightPicDel.setVisibility(View.GONE);
                        imgRightPic.setImageResource(R.drawable.img_add);
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(Constans.clip_picture)) {
                        topPicUrl = Constans.clip_picture;
                        imgTopPicDel.setVisibility(View.VISIBLE);
                        Glide.with(this).load("file://" + topPicUrl).placeholder(R.color.img_loading).into(imgTopPic);
                    } else if (topPic != null && !topPic.equals("")) {
                        imgTopPicDel.setVisibility(View.VISIBLE);
                        Glide.with(QiyeAddJingZhuangVrActivity.this).load(Constans.hardcover + topPic).placeholder(R.color.img_loading).into(imgTopPic);
                    } else {
                        imgTopPicDel.setVisibility(View.VISIBLE);
                        imgTopPic.setImageResource(R.drawable.img_add);
                    }
                    break;
                case 6:
                    if (!TextUtils.isEmpty(Constans.clip_picture)) {
                        bottomPicUrl = Constans.clip_picture;
                        imgBottomPicDel.setVisibility(View.VISIBLE);
                        Glide.with(this).load("file://" + bottomPicUrl).placeholder(R.color.img_loading).into(imgBottomPic);
                    } else if (bottomPic != null && !bottomPic.equals("")) {
                        imgBottomPicDel.setVisibility(View.VISIBLE);
                        Glide.with(QiyeAddJingZhuangVrActivity.this).load(Constans.hardcover + bottomPic).placeholder(R.color.img_loading).into(imgBottomPic);
                    } else {
                        imgBottomPicDel.setVisibility(View.VISIBLE);
                        imgBottomPic.setImageResource(R.drawable.img_add);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the material area from stoneList: one grey label per stone, indexed by its
     * position, then the green picker label while fewer than six stones are selected. For example,
     * with 5 stones the picker label gets index 5; with 6 stones no picker label is shown.
     */
    private void creatStoneList() {
        flowlayout.removeAllViews();
        for (int i = 0; i < stoneList.size(); i++) {
            TextView view = buildLabel(stoneList.get(i).getPname(), stoneList.get(i).getPid(), i);
            flowlayout.addView(view);
        }
        if (stoneList.size() < 6) {
            TextView view = buildLabel("选取用料", 0, stoneList.size());
            flowlayout.addView(view);
        }
    }

    /**
     * 提交信息
     */
    private void addMaterials() {
        // The category and style names are read back from the text views, so a value shown on
        // screen counts as chosen. colour is also overwritten with the shown text.
        String hname = tv_name.getText().toString();
        String remo = tv_point.getText().toString();
        String tpNm = tv_tpnm.getText().toString();
        String styleNm = tv_style.getText().toString();
        colour = tv_colour.getText().toString();

        // Fields are checked in order: name, category, style, colour. The first missing one shows
        // its toast and stops the submit.
        if (TextUtils.isEmpty(hname)) {
            ToastUtils.showCustomToast(this, "请输入案例名称");
            return;
        }

        if (TextUtils.isEmpty(tpNm) || TextUtils.isEmpty(tpId)) {
            ToastUtils.showCustomToast(this, "请选择空间分类");
            return;
        }
        if (TextUtils.isEmpty(styles) || TextUtils.isEmpty(styleNm)) {
            ToastUtils.showCustomToast(this, "请选择案例风格");
            return;
        }
        if (TextUtils.isEmpty(colour)) {
            ToastUtils.showCustomToast(this, "请选择案例颜色");
            return;
        }

        // A new MyPostUtil is built for each submit attempt, carrying the login token from
        // SPrefUtils.
        myPostUtil = new MyPostUtil();
        myPostUtil.pS("token", SPrefUtils.getToken());
        myPostUtil.pS("hname", hname);
        myPostUtil.pS("tpId", tpId);
        myPostUtil.pS("styles", styles);
        myPostUtil.pS("colour", colour);
        myPostUtil.pS("remo", remo);

        // Stones with pid 0 are left out, but the index i still advances. Keys can therefore skip
        // numbers: with pids 7, 0 and 9, only stoneList[0].pid and stoneList[2].pid are sent.
        for (int i = 0; i < stoneList.size(); i++) {
            if (stoneList.get(i).getPid() != 0) {
                myPostUtil.pS("stoneList[" + i + "].pid", "" + stoneList.get(i).getPid());
            }
        }
        if (!TextUtils.isEmpty(id)) {
            myPostUtil.pS("id", id);
        }

        // Each of the six slots is sent either as a new file part named "...PicFile" from the
        // local crop, or as the existing server name under "...Pic". A slot with neither stops the
        // submit with a toast before anything is posted.
        if (!TextUtils.isEmpty(forePicUrl)) {
            myPostUtil.pF("forePicFile", MyUtils.getImageFileFromPath(forePicUrl));
        } else if (!TextUtils.isEmpty(forePic)) {
            myPostUtil.pS("forePic", forePic);
        } else {
            ToastUtils.showCustomToast(this, "请上传3D图片");
            return;
        }
        if (!TextUtils.isEmpty(laterPicUrl)) {
            myPostUtil.pF("laterPicFile", MyUtils.getImageFileFromPath(laterPicUrl));
        } else if (!TextUtils.isEmpty(laterPic)) {
            myPostUtil.pS("laterPic", laterPic);
        } else {
            ToastUtils.showCustomToast(this, "请上传3D图片");
            return;
        }
        if (!TextUtils.isEmpty(leftPicUrl)) {
            myPostUtil.pF("leftPicFile", MyUtils.getImageFileFromPath(leftPicUrl));
        } else if (!TextUtils.isEmpty(leftPic)) {
            myPostUtil.pS("leftPic", leftPic);
        } else {
            ToastUtils.showCustomToast(this, "请上传3D图片");
            return;
        }
        if (!TextUtils.isEmpty(rightPicUrl)) {
            myPostUtil.pF("rightPicFile", MyUtils.getImageFileFromPath(rightPicUrl));
        } else if (!TextUtils.isEmpty(rightPic)) {
            myPostUtil.pS("rightPic", rightPic);
        } else {
            ToastUtils.showCustomToast(this, "请上传3D图片");
            return;
        }
        if (!TextUtils.isEmpty(topPicUrl)) {
            myPostUtil.pF("topPicFile", MyUtils.getImageFileFromPath(topPicUrl));
        } else if (!TextUtils.isEmpty(topPic)) {
            myPostUtil.pS("topPic", topPic);
        } else {
            ToastUtils.showCustomToast(this, "请上传3D图片");
            return;
        }
        if (!TextUtils.isEmpty(bottomPicUrl)) {
            myPostUtil.pF("bottomPicFile", MyUtils.getImageFileFromPath(bottomPicUrl));
        } else if (!TextUtils.isEmpty(bottomPic)) {
            myPostUtil.pS("bottomPic", bottomPic);
        } else {
            ToastUtils.showCustomToast(this, "请上传3D图片");
            return;
        }


        // The reply is handled only when jsonString is not null. A true state closes the screen;
        // the exact login message opens LoginActivity. In both cases the server msg is then shown
        // as a toast.
        myPostUtil.post(Constans.operWebMerHardCoverVR, new MyPostUtil.OnJsonResultListener() {
            @Override
            public void returnJsonResult(final String jsonString, int error) {
                if (jsonString != null) {
                    try {
                        JSONObject jsonBody = new JSONObject(jsonString);
                        if (jsonBody.getBoolean("state")) {
                            finish();
                        } else {
                            if (jsonBody.getString("msg").equals("请先登录系统")) {
                                startActivity(new Intent(QiyeAddJingZhuangVrActivity.this, LoginActivity.class));
                            }
                        }
                        ToastUtils.showCustomToast(QiyeAddJingZhuangVrActivity.this, jsonBody.getString("msg"));

                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged. The form stays open so
                        // the user can try again.
                        e.printStackTrace();
                    }
                }
            }
        }, 1, this, true);
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setTranslucentStatus() {
        // The translucent status flag exists from KitKat on, so older devices keep the normal
        // status bar. SystemStatusManager then tints the bar with R.color.top_bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the touch is strictly outside its bounds in window
     * coordinates. For example, a field at left 40, top 300, 600 wide and 100 high spans x 40 to
     * 640 and y 300 to 400, so a touch at (50, 450) returns true. A touch exactly on an edge also
     * returns true, because the comparisons are strict.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
