/*
 * Main product screen. It fetches the categories, shows them in a horizontal strip, and pages the
 * chosen category's products into a two-column grid as the user scrolls. Picking a category resets
 * the paging state and starts again. Tapping a product opens one reusable dialog, where the user
 * picks a weight unit and a step count before adding the product to the cart. Every network call
 * goes through webService with enqueue. openLoadingDialog and closeLoadDialog share one overlay
 * that blocks touches. The cart badge mirrors MyApplication.cartNotificationCount: it is refreshed
 * from the server on each resume and raised locally after a successful add.
 */
package com.lormetia.tamkeenfruits.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.squareup.picasso.Picasso;
import com.lormetia.tamkeenfruits.MyApplication;
import com.lormetia.tamkeenfruits.PaginationScrollListener;
import com.lormetia.tamkeenfruits.R;
import com.lormetia.tamkeenfruits.UserConstant;
import com.lormetia.tamkeenfruits.adapter.HorizontalFruitsAdapter;
import com.lormetia.tamkeenfruits.adapter.MainAdapter;
import com.lormetia.tamkeenfruits.adapter.SizeHorizontalAdapter;
import com.lormetia.tamkeenfruits.pojo.CartData;
import com.lormetia.tamkeenfruits.pojo.Category;
import com.lormetia.tamkeenfruits.pojo.ListProduct;
import com.lormetia.tamkeenfruits.pojo.Product;
import com.lormetia.tamkeenfruits.pojo.WeightUnit;
import com.lormetia.tamkeenfruits.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One object serves as listener for all three adapters: category taps, product taps and quick adds
 * from the grid, and weight-unit taps inside the dialog.
 */
public class MainActivity extends AppCompatActivity implements HorizontalFruitsAdapter.RecyclerViewServiceAdapterListener,
        MainAdapter.MainAdapterListener, SizeHorizontalAdapter.RecyclerViewSizeSelectedAdapterListener {
    @BindView(R.id.horizontalRecycler)
    RecyclerView horizontalRecycler;
    @BindView(R.id.newRecycler)
    RecyclerView newRecycler;
    @BindView(R.id.openCarts)
    FrameLayout openCarts;
    @BindView(R.id.notificationCount)
    TextView notificationCount;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.menu)
    ImageView menuImage;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.noData)
    TextView noData;
    /**
     * Created in onCreate before initRecycler, which starts the first request through it.
     */
    MyWebService webService;
    /**
     * The list handed to MainAdapter. It is appended to and cleared in place, never replaced.
     */
    List<Product> newProducts = new ArrayList<>();
    private HorizontalFruitsAdapter horizontalFruitsAdapter;
    private MainAdapter mainAdapter;
    private SizeHorizontalAdapter sizeHorizontalAdapter;
    private LinearLayoutManager horizontalLM;
    private AlertDialog.Builder mBuilder;
    private View dialogView;
    private DialogViews dialogViews;
    private AlertDialog dialog;
    /**
     * Index in categoryList of the category drawn as selected, so the next tap can unmark it.
     */
    private int oldSelected = 0;
    private boolean isLoading = false;
    /**
     * Paging state from the last page received: from is the server's "to" (items fetched so far)
     * and to is its total. mPagesLoaded is the next page number to request.
     */
    private int from = 0;
    private int to = 1;
    private int mPagesLoaded = 1;
    // the products request in flight; a reply to any other is for a category the user has left
    private Call<ListProduct> productsCall;
    /**
     * oldCategoryId is the category currently shown and the one used by scroll paging.
     * newCategoryId is only set when categories first arrive.
     */
    private int oldCategoryId, newCategoryId;
    /**
     * Weight and price of one step of the chosen weight unit, parsed from its startFrom and
     * weightPrice strings.
     */
    private float startPrice = 0f, startWeight = 0f;
    /**
     * Number of steps, not a weight: the weight shown is startWeight * quantity, and this count is
     * what goes to the cart.
     */
    private int quantity = 1;
    /**
     * Id of the chosen weight unit as a string. null means nothing can be added.
     */
    private String weightId = null;
    List<Category> categoryList;
    /**
     * Backing list given to sizeHorizontalAdapter. It is cleared and refilled in place for each
     * product.
     */
    private List<WeightUnit> sizeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires window features to be requested
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        // The dialog and its views are built and bound once here, then reused for every product
        // tapped.
        mBuilder = new AlertDialog.Builder(this, R.style.MyAlertTheme);
        dialogView = getLayoutInflater().inflate(R.layout.main_dialog_item, null);
        dialogViews = new DialogViews();
        ButterKnife.bind(dialogViews, dialogView);
        mBuilder.setView(dialogView);
        dialog = mBuilder.create();
        // The third argument reverses the layout, so the size items start from the right edge.
        dialogViews.sizeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        sizeHorizontalAdapter = new SizeHorizontalAdapter(this, sizeList, this);
        dialogViews.sizeRecycler.setAdapter(sizeHorizontalAdapter);
        //setup Toolbar
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        //setup Service
        webService = MyWebService.retrofit.create(MyWebService.class);
        // Runs after webService exists, because it ends by calling loadCategory.
        initRecycler();
        //openCart click Listener
        openCarts.setOnClickListener(view -> openCart());
        // A launch carrying a "title" extra goes straight to the orders screen, or to login when
        // the user is not logged in.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("title") != null) {
            //open orders
            if (!UserConstant.checkLogin()) {
                openLoginActivity();
            } else {
                openOrdersActivity();
            }
        }

    }

    private void initRecycler() {
        // isLayoutRTL is forced to true, so the two grid columns fill from right to left whatever
        // the device locale.
        GridLayoutManager gridManager = new GridLayoutManager(this, 2) {
            @Override
            protected boolean isLayoutRTL() {
                return true;
            }
        };
        newRecycler.setLayoutManager(gridManager);
        mainAdapter = new MainAdapter(newProducts, this);
        newRecycler.setAdapter(mainAdapter);
        horizontalLM = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        horizontalRecycler.setLayoutManager(horizontalLM);
        // Fires loadMoreItems near the end of the grid unless isLoading() or isLastPage() is true.
        // Both read the paging fields shared with loadProducts.
        newRecycler.addOnScrollListener(new PaginationScrollListener(gridManager) {
            @Override
            protected void loadMoreItems() {
                // oldCategoryId is the category currently shown, so scrolling keeps paging the
                // same one.
                loadProducts("" + oldCategoryId);
            }

            @Override
            public int getTotalPageCount() {
                return to;
            }

            @Override
            public boolean isLastPage() {
                // True once the items fetched (from) reach the total (to). Example: total 25 with
                // pages of 10 gives from 10, then 20, then 25, and paging stops.
                return from == to;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        loadCategory();
    }

    private void loadCategory() {
        openLoadingDialog();
        webService.getCategory().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    Category category = response.body();
                    if (category != null && category.getData() != null) {
                        categoryList = category.getData();
                        if (categoryList.size() > 0) {
                            // The first category becomes the current one and is highlighted, and
                            // its products are requested at once.
                            oldCategoryId = categoryList.get(0).getId();
                            newCategoryId = categoryList.get(0).getId();
                            loadProducts("" + newCategoryId);
                            // The request above already used mPagesLoaded, which is 1 on a first
                            // start.
                            mPagesLoaded = 1;
                            toolbarTitle.setText(categoryList.get(0).getName());
                            categoryList.get(0).setSelected(true);
                            oldSelected = 0;
                        }
                        horizontalFruitsAdapter = new HorizontalFruitsAdapter(categoryList, MainActivity.this);
                        horizontalRecycler.setAdapter(horizontalFruitsAdapter);
                    }

                } else {
                    // A failed reply is shown as the "message" field of its JSON error body. Any
                    // read or parse failure shows the exception's message instead.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Also hides the shared overlay that loadProducts opened just before.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches page mPagesLoaded of a category and appends it to newProducts; only a page received
     * moves mPagesLoaded on. It does nothing while a request is in flight or once every item has
     * been fetched. from=0 and to=1 are the reset values that let the first page through.
     */
    private void loadProducts(String categoryId) {
        // The two guards block a second concurrent request and any request after the last item.
        if (isLoading)
            return;
        if (from >= to)
            return;
        isLoading = true;
        openLoadingDialog();
        // The page number is read now. Storing the call lets the callbacks tell the newest request
        // from an outdated one.
        productsCall = webService.getProduct("" + mPagesLoaded, categoryId);
        productsCall.enqueue(new Callback<ListProduct>() {
            @Override
            public void onResponse(Call<ListProduct> call, Response<ListProduct> response) {
                // An outdated reply returns before touching the list or the paging fields, and
                // leaves isLoading alone for the newer request.
                if (call != productsCall)
                    return;
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    ListProduct product = response.body();
                    if (product != null && product.getData() != null && product.getData().getData() != null
                            && product.getData().getData().size() > 0) {
                        newProducts.addAll(product.getData().getData());
                        mainAdapter.notifyDataSetChanged();
                        noData.setVisibility(View.GONE);
                        // Example: a reply with total 25 and to 10 sets to = 25 and from = 10, and
                        // moves mPagesLoaded from 1 to 2.
                        to = product.getData().getTotal();
                        from = product.getData().getTo();
                        mPagesLoaded++;
                    } else {
                        // A reply with no items empties the grid and shows the no-data label. The
                        // paging fields are left as they were.
                        newProducts.clear();
                        mainAdapter.notifyDataSetChanged();
                        noData.setVisibility(View.VISIBLE);
                    }

                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), jObjError.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after success and after a server error alike, so paging can go on.
                stopLoading();
            }

            @Override
            public void onFailure(Call<ListProduct> call, Throwable t) {
                if (call != productsCall)
                    return;
                stopLoading();
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick({R.id.openCarts, R.id.menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.openCarts:
                openCart();
                break;
            case R.id.menu:
                openMenu();
                break;
        }
    }

    private void openMenu() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    private void openOrdersActivity() {
        Intent intent = new Intent(this, HolderActivity.class);
        intent.putExtra("which_fragment", "OrderFragment");
        startActivity(intent);
    }

    /**
     * Acts only while a products request is marked in flight, so a repeated call does not touch
     * the overlay twice.
     */
    private void stopLoading() {
        if (!isLoading)
            return;
        isLoading = false;
        closeLoadDialog();
    }

    @Override
    public void recyclerViewServiceAdapterListener(View view, int position) {
        // Moves the highlight: the old row is unmarked and redrawn, then oldSelected moves to the
        // tapped row, which is marked and redrawn.
        toolbarTitle.setText(categoryList.get(position).getName());
        //remove old one
        categoryList.get(oldSelected).setSelected(false);
        horizontalFruitsAdapter.notifyItemChanged(oldSelected);
        oldSelected = position;
        //add new one
        categoryList.get(position).setSelected(true);
        horizontalFruitsAdapter.notifyItemChanged(oldSelected);
        // from=0, to=1 and mPagesLoaded=1 are the reset values that let the first page of the new
        // category through loadProducts's guards.
        from = 0;
        to = 1;
        // Cleared so a request still in flight for the old category doesn't block loading the new
        // one; its reply is then ignored.
        isLoading = false;
        mPagesLoaded = 1;
        // The grid is not redrawn here. The next reply redraws it, with products or with the
        // no-data label.
        newProducts.clear();
        oldCategoryId = categoryList.get(position).getId();
        loadProducts("" + oldCategoryId);
    }

    @Override
    public void MainAdapterListenerClick(View view, int position) {
        // The shared dialog is shown first, then initializeDialog clears whatever the previous
        // product left in it.
        dialog.show();
        initializeDialog();
        dialogViews.name.setText(newProducts.get(position).getName());
        dialogViews.description.setText(newProducts.get(position).getDescription());
        dialogViews.description.setMovementMethod(new ScrollingMovementMethod());
        dialogViews.deleteButton.setOnClickListener(view1 -> dialog.dismiss());
        Picasso.get().load(newProducts.get(position).getImagePath()).fit().into(dialogViews.image);
        // Only a product with at least one weight unit can be sized and added. Otherwise the
        // buttons are disabled and a toast explains why.
        if (newProducts.get(position).getWeightUnits().size() > 0) {
            dialogViews.addItem.setEnabled(true);
            dialogViews.plusButton.setEnabled(true);
            dialogViews.minusButton.setEnabled(true);
            quantity = 1;
            // The first weight unit is the default: its price and starting weight are shown and
            // become the per-step base values, with quantity back to 1.
            dialogViews.price.setText(newProducts.get(position).getWeightUnits().get(0).getWeightPrice());
            dialogViews.prodQuantity.setText(newProducts.get(position).getWeightUnits().get(0).getStartFrom());
            startPrice = Float.parseFloat(newProducts.get(position).getWeightUnits().get(0).getWeightPrice());
            startWeight = Float.parseFloat(newProducts.get(position).getWeightUnits().get(0).getStartFrom());
            // a size chosen the last time this product was open is chosen no longer
            for (WeightUnit unit : newProducts.get(position).getWeightUnits())
                unit.setSelected(false);
            newProducts.get(position).getWeightUnits().get(0).setSelected(true);
            // sizeList is refilled in place because it is the list the size adapter draws from.
            sizeList.clear();
            sizeList.addAll(newProducts.get(position).getWeightUnits());
            sizeHorizontalAdapter.notifyDataSetChanged();
            weightId = "" + newProducts.get(position).getWeightUnits().get(0).getWeightId();
            // The listeners are set again on every open, so they act on the product now shown
            // rather than an earlier one.
            dialogViews.plusButton.setOnClickListener(view1 -> plusButtonClicked(newProducts.get(position)));
            dialogViews.minusButton.setOnClickListener(view1 -> minusButtonClicked(newProducts.get(position)));
            dialogViews.addItem.setOnClickListener(view1 -> addItemToCart(newProducts.get(position).getId(), newProducts.get(position).getName()));
        } else {
            dialogViews.plusButton.setEnabled(false);
            dialogViews.minusButton.setEnabled(false);
            quantity = 1;
            // A null weightId makes addItemToCart refuse the request.
            weightId = null;
            Toast.makeText(MyApplication.getAppContext(), "عفوا هذا المنتج لم يحدد له اسعار حتي الان", Toast.LENGTH_LONG).show();
            dialogViews.addItem.setEnabled(false);

        }
    }

    private void addItemToCart(Integer id, String productName) {
        // The dialog closes first, whether the add goes ahead, goes to login or is refused.
        dialog.dismiss();
        if (!UserConstant.checkLogin()) {
            openLoginActivity();
        } else {
            if (id != null && weightId != null) {
                openLoadingDialog();
                SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE);
                // With no stored token the header is just "Bearer ", and the server's 4xx reply
                // then leads to login.
                String token = "Bearer " + preferences.getString("user_server_token", "");
                // Quantity is sent as the step count. Example: startFrom 0.5 and three plus taps
                // send quantity 4 while the dialog shows 2.0.
                webService.addToCart(token, id + "", weightId, quantity + "").enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                            // The shared count is raised by one before it is saved and shown, so
                            // the badge grows per successful add.
                            setCartCount(++MyApplication.cartNotificationCount);
                            showToast(String.format("  %s ،اضيفت الي سلتك ", productName));
                        } else if (response.code() >= 400 && response.code() < 500) {
                            openLoginActivity();
                        }
                        closeLoadDialog();

                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        closeLoadDialog();
                        Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء أضافه المنتج، حاول مره أخري", Toast.LENGTH_SHORT).show();
                    }

                });
            } else {
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء أضافه المنتج، تأكد من اختيار فئة المنتج", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Removes one step while the quantity is above one step, so it never drops below the starting
     * weight. Weight and price come from the step count, not from the rounded text shown.
     */
    private void minusButtonClicked(Product product) {
        // Example: startWeight 0.5, startPrice 10 and quantity 2 give 1.0 and 20.0. The dialog
        // then shows 0.5 and 10.0 and quantity becomes 1. At quantity 1 the weight equals
        // startWeight, so nothing changes.
        float quantity = startWeight * this.quantity;
        float price = startPrice * this.quantity;
        if (quantity > startWeight) {
            // Locale.US keeps the decimal point a '.'.
            dialogViews.prodQuantity.setText(String.format(Locale.US, "%.1f", (quantity - startWeight)));
            dialogViews.price.setText(String.format(Locale.US, "%.1f", (price - startPrice)));
            this.quantity--;
        }
    }

    private void plusButtonClicked(Product product) {
        float quantity = startWeight * this.quantity;
        float price = startPrice * this.quantity;
        // Example: startWeight 0.5, startPrice 10 and quantity 1 show 1.0 and 20.0, then quantity
        // becomes 2. There is no upper limit.
        dialogViews.prodQuantity.setText(String.format(Locale.US, "%.1f", (quantity + startWeight)));
        dialogViews.price.setText(String.format(Locale.US, "%.1f", (price + startPrice)));
        this.quantity++;
    }

    /**
     * Clears the size list, texts and image so nothing from the previous product shows while the
     * new one is filled in. The launcher icon stands in until Picasso loads the product image.
     */
    private void initializeDialog() {
        sizeList.clear();
        sizeHorizontalAdapter.notifyDataSetChanged();
        dialogViews.name.setText("");
        dialogViews.description.setText("");
        dialogViews.price.setText("0");
        dialogViews.prodQuantity.setText("0");
        Picasso.get().load(R.mipmap.ic_launcher).fit().into(dialogViews.image);
    }

    /**
     * Quick add from the grid always uses the product's first weight unit and a quantity of 1. A
     * product with no weight units has none, and addItemToCart refuses it.
     */
    @Override
    public void buttonAddClicked(View view, int position) {
        // quantity and weightId are shared fields, so this overwrites whatever the dialog last
        // set.
        quantity = 1;
        weightId = newProducts.get(position).getWeightUnits().isEmpty() ? null
                : "" + newProducts.get(position).getWeightUnits().get(0).getWeightId();
        addItemToCart(newProducts.get(position).getId(), newProducts.get(position).getName());

    }

    /**
     * Plain holder for the dialog's widgets. It is bound to dialogView in onCreate through the
     * generated MainActivity$DialogViews_ViewBinding.
     */
    static class DialogViews {
        @BindView(R.id.imageCard)
        ImageView image;
        @BindView(R.id.holdQuantity)
        TextView holdQuantity;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.deleteButton)
        ImageView deleteButton;
        @BindView(R.id.sizeRecycler)
        RecyclerView sizeRecycler;
        @BindView(R.id.quantity)
        TextView prodQuantity;
        @BindView(R.id.minusButton)
        ImageView minusButton;
        @BindView(R.id.plusButton)
        ImageView plusButton;
        @BindView(R.id.addItem)
        TextView addItem;
    }

    /**
     * Asks the server for the cart and sets the badge to its item count. onResume calls it, so the
     * badge is refreshed when returning from the cart or login screens.
     */
    public void setCountNumber() {
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE);
        String token = "Bearer " + preferences.getString("user_server_token", "");
        webService.getMyCarts(token).enqueue(new Callback<CartData>() {
            @Override
            public void onResponse(Call<CartData> call, Response<CartData> response) {
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    CartData cartData = response.body();
                    if (cartData != null && cartData.getData() != null && cartData.getData().getItems() != null) {
                        setCartCount(cartData.getData().getItems().size());
                    }
                } else if (response.code() == 400) {
                    setCartCount(0);
                }
            }

            @Override
            public void onFailure(Call<CartData> call, Throwable t) {
                // A network failure is only logged, and the cached count stays as it was.
                Log.d("Retrofit", t.toString());
            }

        });
    }

    /**
     * Stores the count in MyApplication and under "cart_count", then shows it. Example: 3 shows
     * "3", while 0 hides the badge.
     */
    private void setCartCount(int i) {
        MyApplication.cartNotificationCount = i;
        SharedPreferences.Editor preferences = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE).edit();
        preferences.putInt("cart_count", i);
        preferences.apply();
        if (i > 0) {
            notificationCount.setText(i + "");
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Decides from the cached count without asking the server, so it depends on setCountNumber or
     * a recent add having updated it.
     */
    private void openCart() {
        if (!UserConstant.checkLogin()) {
            openLoginActivity();
        } else {
            if (MyApplication.cartNotificationCount > 0)
                startActivity(new Intent(this, CartActivity.class));
            else
                Toast.makeText(MyApplication.getAppContext(), "عفوا لا توجد منتجات في عربة المشتريات حاليا، قم بإضافة منتج أو أكثر", Toast.LENGTH_SHORT).show();
        }
    }

    private void openLoginActivity() {
        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.you_should_login), Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCountNumber();
    }

    private void showToast(String text) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast, null);
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(text);
        Toast toast = new Toast(MyApplication.getAppContext());
        // Centered horizontally near the bottom, 210 pixels up from the edge.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 210);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The window ignores all touches until closeLoadDialog clears the flag, so every path that
     * opens the overlay must reach a close.
     */
    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void closeLoadDialog() {
        // Clears the flag unconditionally, so one call ends the block even if several opens came
        // before it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    @Override
    public void recyclerViewSizeSelectedAdapterListener(View view, int position) {
        // A position outside sizeList is ignored, for example a tap arriving after the list was
        // cleared for another product.
        if (position < sizeList.size()) {
            //remove old one
            for (WeightUnit unit : sizeList) {
                unit.setSelected(false);
            }
            sizeList.get(position).setSelected(true);
            sizeHorizontalAdapter.notifyDataSetChanged();
            dialogViews.prodQuantity.setText(sizeList.get(position).getStartFrom());
            dialogViews.price.setText(sizeList.get(position).getWeightPrice());
            // The chosen unit becomes the new per-step base, and quantity goes back to 1 so the
            // shown weight and price match one step of it.
            startWeight = Float.parseFloat(sizeList.get(position).getStartFrom());
            startPrice = Float.parseFloat(sizeList.get(position).getWeightPrice());
            weightId = "" + sizeList.get(position).getWeightId();
            quantity = 1;
        }
    }
}
