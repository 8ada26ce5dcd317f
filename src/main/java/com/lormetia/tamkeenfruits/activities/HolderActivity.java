/*
 * Hosts one fragment chosen by name. The name comes from the FRAGMENT_NAME intent extra and is
 * read in openFragment, which puts either the order fragment or the email password reset fragment
 * into fragmentContainer. Fragments set the toolbar title through onFragmentInteraction, and the
 * back image simply finishes the activity. The views are bound through HolderActivity_ViewBinding
 * before the toolbar is set up, so onCreate must call ButterKnife.bind before it touches any bound
 * field.
 */
package com.lormetia.tamkeenfruits.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.fragments.EmailPasswordReset;
import com.lormetia.tamkeenfruits.fragments.OrderFragment;

public class HolderActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    public static boolean close = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.holder_activity);

        //ButterKnife bind declared views here.
        ButterKnife.bind(this);

        //Remove default toolbar title.
        setSupportActionBar(toolbar);
        toolbar.setTitle("");


        // back page button
        backImage.setOnClickListener(view -> finish());

        // Runs on every onCreate, recreation included, and replace swaps whatever the system
        // restored for a new instance.
        openFragment();
    }

    /**
     * Callers must put FRAGMENT_NAME in the intent, because a switch on a null String throws
     * NullPointerException. A name matching neither case leaves the container empty.
     */
    private void openFragment() {
        String whichFragment = getIntent().getStringExtra(MyApplication.FRAGMENT_NAME);

        switch (whichFragment) {
            /*Add new case for new fragment*/
            case "OrderFragment":
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,
                        OrderFragment.newInstance()).commit();
                break;
            case "EmailPasswordReset":
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,
                        EmailPasswordReset.newInstance()).commit();
                break;
        }
    }

    /**
     * Called by the hosted fragment to set the title shown in the custom toolbar TextView.
     */
    @Override
    public void onFragmentInteraction(String activityTitle) {
        toolbarTitle.setText(activityTitle);
    }
}
