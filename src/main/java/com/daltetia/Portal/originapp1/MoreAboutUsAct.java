package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.Json.JsonAbout;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class MoreAboutUsAct extends MActivity implements View.OnClickListener {
    private TextView company_name, company_linkman, company_phone, more_address;
    MImageView img;
    LinearLayout banquan;
    private FrameLayout mLoading;
    private TextView mNoData;
    private ProgressBar mProgress;
    ViewSwitcher viewSwitcher;
    private String phonenum;
    private int window_width;
    String info = "";
    String imgurl = "";

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.more_about_us);
        window_width = getWindowManager().getDefaultDisplay().getWidth();
        initViews();
        dataLoad(new int[]{0});
    }

    private void initViews() {
        company_name = (TextView) findViewById(R.id.company_name);
        company_linkman = (TextView) findViewById(R.id.company_linkman);
        company_phone = (TextView) findViewById(R.id.company_phone);
        more_address = (TextView) findViewById(R.id.more_address);
        img = (MImageView) findViewById(R.id.img);
        banquan = (LinearLayout) findViewById(R.id.banquan);
        banquan.setOnClickListener(this);
    }

    @Override
    public void dataLoad(int[] types) {
        switch (types[0]) {
            case 0:
                loadData(new Updateone[]{new Updateone2json("About", new String[][]{
                                {"UType", "About"},
                                {"MHID", Constant.MHID}
                        })}
                );
                break;
        }
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        if (son.build != null && son.mgetmethod.equals("About")) {
            JsonAbout builder = (JsonAbout) son.build;
            // Only the first record is used; an empty list leaves every view as the layout defined
            // it.
            if (builder.aboutlist.size() > 0) {
                company_name.setText(builder.aboutlist.get(0).CName);
                company_linkman.setText(builder.aboutlist.get(0).LinkMan);
                company_phone.setText(builder.aboutlist.get(0).Mobile);
                phonenum = builder.aboutlist.get(0).Mobile;
                // The phone listener is attached here, after phonenum is set, so the call branch
                // in onClick only runs once a number has been stored.
                company_phone.setOnClickListener(this);
                more_address.setText(builder.aboutlist.get(0).Address);
                img.setObj(builder.aboutlist.get(0).ImageUrl);
                info = builder.aboutlist.get(0).CopyrightInfo;
                imgurl = builder.aboutlist.get(0).CopyrightImg;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_phone:
                // A number that is empty or only whitespace isn't dialled. ACTION_CALL dials
                // straight away rather than opening the dialer, and needs the CALL_PHONE
                // permission.
                if (phonenum.trim().length() != 0) {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + phonenum));
                    startActivity(phoneIntent);
                }

                break;
            case R.id.banquan:
                Intent in = new Intent(this, BanQuanAct.class);
                in.putExtra("info", info);
                in.putExtra("imgurl", imgurl);
                startActivity(in);
                break;
        }

    }

    public void home_back(View v) {
        // Returns RESULT_OK with an empty intent; the transition call after finish sets the
        // zoom-right exit animation.
        Intent i = new Intent();

        setResult(Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
    }
}
