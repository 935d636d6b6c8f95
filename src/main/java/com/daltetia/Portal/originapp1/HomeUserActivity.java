/*
 * User centre screen in which five rows, each wired to onClick in initViews, open a separate
 * activity for profile, information, comments, favourites or subscriptions. The back handler
 * returns RESULT_OK with an empty intent and plays a zoom transition.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class HomeUserActivity extends Activity implements View.OnClickListener{
    private TextView mNoData;

    Context mContext;

    private RelativeLayout my_info,my_information,my_comment,my_favor,my_subscribe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_home_user);
        initViews();
    }

    /**
     * mContext is assigned here, before any click can arrive, because onClick builds intents and
     * starts activities through it.
     */
    private void initViews(){
        mContext = this;

        my_info = (RelativeLayout) findViewById(R.id.my_info);
        my_information = (RelativeLayout) findViewById(R.id.my_information);
        my_comment = (RelativeLayout) findViewById(R.id.my_comment);
        my_favor = (RelativeLayout) findViewById(R.id.my_favor);
        my_subscribe = (RelativeLayout) findViewById(R.id.my_subscribe);

        my_info.setOnClickListener(this);
        my_information.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_favor.setOnClickListener(this);
        my_subscribe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to exactly one explicit intent, so adding a row means adding its view
        // field, its listener in initViews and a case here.
        switch (v.getId()){
            case R.id.my_info:
                Intent my_info = new Intent(mContext, MyInfoAct.class);
                mContext.startActivity(my_info);
                break;
            case R.id.my_information:
                Intent my_information = new Intent(mContext, MyInformationAct.class);
                mContext.startActivity(my_information);
                break;
            case R.id.my_comment:
                Intent my_comment = new Intent(mContext,MyCommentAct.class);
                mContext.startActivity(my_comment);
                break;
            case R.id.my_favor:
                Intent my_favor = new Intent(mContext,MyCollectAct.class);
                mContext.startActivity(my_favor);
                break;
            case R.id.my_subscribe:
                Intent my_subscribe = new Intent(mContext,MySubscribeAct.class);
                mContext.startActivity(my_subscribe);
                break;
            case R.id.no_data:
                mNoData.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void main_back(View view) {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
        // Called after finish so that the given animations replace the default exit transition for
        // this activity.
        overridePendingTransition(R.anim.zoom_right_in,
                R.anim.zoom_right_out);
    }
}
