package com.stone.usercenter;

import com.stone.urtils.Constans;

/**
 * Adds or edits a product category (addQiYeProductTpWeb); same form as the album categories.
 */
public class QiyeAddPrtoductTpActivity extends QiyeAddPhotoTpActivity {

    @Override
    protected String title() {
        return "产品分类";
    }

    @Override
    protected String url() {
        return Constans.addQiYeProductTpWeb;
    }
}
