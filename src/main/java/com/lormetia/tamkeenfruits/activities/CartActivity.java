/*
 * Hosts the cart flow in one container. It starts with the cart fragment tagged "1" and can move
 * on to an order-date step. The static counter records which step is showing. Pressing back on the
 * order-date step brings back the cart fragment, adding it again if it is gone, and drops the
 * counter. Pressing back on the cart step hands the press to the cart fragment. Fragments push
 * titles into the toolbar through onFragmentInteraction, and one fixed title also hides the
 * toolbar.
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

import com.lormetia.tamkeenfruits.OnFragmentInteractionListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.fragments.MyCartsFragment;
import com.lormetia.tamkeenfruits.fragments.OrderDateFragment;

/**
 * Responsible for presenting container and controlling fragments until order posted.
 */
public class CartActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    /**
     * Package-private, so CartActivity_ViewBinding can assign these fields when ButterKnife.bind
     * runs.
     */
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Static, so it is shared by all instances and survives activity recreation; a new cart starts
     * it at 0. At 1, the order-date step is showing.
     */
    public static int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Dark status-bar icons, with the layout drawn behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.make_order_activity);

        //Initialize Butter knife view binder
        ButterKnife.bind(this);

        // Reset and the first fragment are added only on a fresh start. On recreation the fragment
        // manager restores the fragments itself, so adding again would stack a duplicate, and the
        // static counter keeps its value.
        if (savedInstanceState == null) counter = 0;
        //Setup fragment to root fragment; a recreated activity gets its steps back from the system
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.cartContainer, MyCartsFragment.firstInstance(), "1").commit();

        // back page button
        backImage.setOnClickListener(view -> back());

    }


    /**
     * Example: with counter at 1, a tap hides the order-date step, shows or adds the cart
     * fragment, and sets counter to 0. The next tap goes to the cart fragment's own
     * backButtonClicked.
     */
    private void back() {
        if (counter == 1) {
            // Tag "1" is the cart fragment's tag. If it is no longer in the manager it is added
            // again, otherwise it is only shown.
            if (getSupportFragmentManager().findFragmentByTag("1") == null) {
                getSupportFragmentManager().beginTransaction().hide(OrderDateFragment.newInstance())
                        .add(R.id.cartContainer,MyCartsFragment.newInstance(), "1").commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(OrderDateFragment.newInstance())
                        .show(MyCartsFragment.newInstance()).commit();
            }

            counter--;
        } else {
            MyCartsFragment.newInstance().backButtonClicked();
        }
    }

    @Override
    public void onFragmentInteraction(String activityTitle) {
        // Calling equals on the literal means a null title does not throw. Nothing in this class
        // shows the toolbar again once it is hidden.
        if("تم إرسال الطلب".equals(activityTitle)){
            toolbar.setVisibility(View.GONE);
        }
        toolbarTitle.setText(activityTitle);
    }
}
