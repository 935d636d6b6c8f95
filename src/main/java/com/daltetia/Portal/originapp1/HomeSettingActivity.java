/*
 * Settings screen whose View-taking handlers let the user leave, trigger a self-update through the
 * Frame library, or clear cached responses and reset the local database tables, with a toast to
 * confirm.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.daltetia.Portal.originapp1.common.ResponseCacheManager;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class HomeSettingActivity extends Activity implements View.OnClickListener {

    private TextView mNoData;
    private ProgressBar mProgress;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_home_setting);

        context = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data:
                mProgress.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void main_back(View view) {
        finish();
    }

    public void update(View view){
        Frame.UpdateSelf(this,true);
    }

    /**
     * The toast is shown after the in-memory response cache is cleared but before the database
     * tables are reset.
     */
    public void clean_cache(View view){
        ResponseCacheManager.getInstance().clear();
        showTextToast(context,"清除缓存成功");

        DatabaseHandler db = new DatabaseHandler(context);
        db.resetTables();

    }

    /**
     * One Toast is kept and reused, so repeated calls replace the visible text instead of queuing
     * a new toast each time.
     */
    private Toast toast;
    private void showTextToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
