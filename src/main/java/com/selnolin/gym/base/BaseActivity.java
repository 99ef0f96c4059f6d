/*
 * Builds the frame that every screen shares. onCreate inflates activity_base, finds the title bar
 * views into protected fields and wires the back image to onBackPressed. The overridden
 * setContentView then puts each subclass layout inside lay_content. Subclasses must call
 * super.onCreate before setContentView, changeTitle or any bar field. Each activity is added to
 * ActivityCollector on creation and removed on destroy.
 */
package com.selnolin.gym.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.gym.R;
import com.selnolin.gym.control.ActivityCollector;
import com.selnolin.gym.utils.SystemBarTintManager;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Every screen's base: a title bar (back image, title, right text, filter box, search bar) with
 * the screen's own layout below it.
 */
public class BaseActivity extends SupportActivity {

    protected Activity context;
    protected View toolbar, devider;
    protected ImageView imgBack, imgSearch;
    protected TextView txtRight, tvCancel;
    protected CheckBox cbShaixuan;
    protected LinearLayout laySearch;
    protected EditText etSeach;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses pass this as the context for requests, adapters and intents.
        context = this;
        ActivityCollector.addActivity(this);
        // Calls the framework's version, because this class's own override needs lay_content,
        // which only exists once activity_base is inflated.
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);
        devider = findViewById(R.id.devider);
        imgBack = findViewById(R.id.bar_back);
        txtTitle = findViewById(R.id.bar_title);
        txtRight = findViewById(R.id.txtRight);
        cbShaixuan = findViewById(R.id.cbShaixuan);
        laySearch = findViewById(R.id.laySearch);
        etSeach = findViewById(R.id.etSeach);
        imgSearch = findViewById(R.id.imgSearch);
        tvCancel = findViewById(R.id.tvCancel);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Puts the screen's layout below the title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Only the layout-id overload is overridden; the View overloads still replace the whole
        // window, title bar included.
        LayoutInflater.from(this).inflate(layoutResID, findViewById(R.id.lay_content), true);
    }

    public void changeTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * Not called in onCreate; a subclass that wants a translucent status bar calls it itself.
     */
    public void initSystemBar() {
        // The translucent status flag needs API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        new SystemBarTintManager(this).setStatusBarTintEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so finished screens are not kept in the static list.
        ActivityCollector.removeActivity(this);
    }
}
