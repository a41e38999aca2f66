/*
 * Lets the user edit the OTC favorites list in a DragSortListView, on top of OtcActiyBaseMenu with
 * the second menu entry highlighted. initData registers the activity and creates the
 * FavoriteManager. initViews attaches the drag, drop, remove, click and long-click listeners and
 * the edit and delete buttons. loadData starts OtcEditOptionalTask on every resume that is not
 * redirected to login. The static helpers take the activity as an argument instead of using this,
 * for saving the order and for the dialog shown when a code has been withdrawn.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.dslv.DragSortListView;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.util.PrefStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.OnPositionChangedListener;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OtcActiyEditOptional extends OtcActiyBaseMenu implements View.OnClickListener, OnPositionChangedListener {
    Set selectedSet;
    Button deleteButton;
    FavoriteManager favoriteManager;
    PrefStore prefStore;
    Handler handler;
    Runnable pendingRunnable;
    String stockCode;
    ConfirmDialog removedDialog;
    ResponseHandler responseHandler;
    private Button editButton;
    private TextView titleText;
    OptionalItemAdapter adapter;
    DragSortListView listView;
    ArrayList items;
    String[] itemCodes;
    String[] itemNames;
    /**
     * Each of these three listeners is created with this activity when the object is constructed
     * and is attached to listView in initViews.
     */
    private com.quarilia.mit_atrade.BLL.dslv.DropListener dropListener = new DragMoveListener(this);
    private com.quarilia.mit_atrade.BLL.dslv.DragListener dragListener = new DragListenerAdapter(this);
    private com.quarilia.mit_atrade.BLL.dslv.RemoveListener removeListener = new ItemRemoveListener(this);

    /**
     * Returns false for a null or blank code. Any other code with a null array throws, and every
     * element is scanned without stopping early.
     */
    public static boolean containsItem(String paramString, String[] paramArrayOfString) {
        boolean bool = false;
        if ((paramString != null) && (!paramString.trim().equals(""))) {
            for (int j = 0; j < paramArrayOfString.length; j++) {
                String str = paramArrayOfString[j];
                if (paramString.equals(str))
                    bool = true;
            }
        }
        return bool;

    }

    /**
     * Returns null, not an empty array, when the adapter is null or has no items; otherwise it
     * returns each item's toString in adapter order.
     */
    static String[] toStringArray(ListAdapter adapter) {
        String[] arrayOfString = null;
        if ((adapter != null) && (adapter.getCount() > 0)) {
            arrayOfString = new String[adapter.getCount()];
            for (int j = 0; j < adapter.getCount(); j++)
                arrayOfString[j] = adapter.getItem(j).toString();
        }

        return arrayOfString;
    }

    // Stores the current list order; an empty list also clears the saved OTC start page and order kinds.
    static void saveOrder(OtcActiyEditOptional optional) {
        // A null adapter and a count of zero clear the same things: the saved codes become null,
        // and each stored default key is removed together with its matching ATradeApp field.
        if (optional.listView.getAdapter() == null) {
            optional.favoriteManager.saveCodes((String[]) null);
            if (optional.prefStore.getValue("defaultOtcStartPage") != null) {
                optional.prefStore.remove("defaultOtcStartPage");
                ATradeApp.accountType = null;
            }
            if (optional.prefStore.getValue("defaultOtcOrderKinds") != null) {
                optional.prefStore.remove("defaultOtcOrderKinds");
                ATradeApp.customerCode = null;
            }
        } else if (optional.listView.getAdapter().getCount() <= 0) {
            optional.favoriteManager.saveCodes((String[]) null);
            if (optional.prefStore.getValue("defaultOtcStartPage") != null) {
                optional.prefStore.remove("defaultOtcStartPage");
                ATradeApp.accountType = null;
            }
            if (optional.prefStore.getValue("defaultOtcOrderKinds") != null) {
                optional.prefStore.remove("defaultOtcOrderKinds");
                ATradeApp.customerCode = null;
            }
        } else {
            String[] arrayOfString = toStringArray(optional.listView.getAdapter());
            optional.favoriteManager.saveCodes(arrayOfString);
        }
    }

    /**
     * Shows nothing when stockCode is null or empty. The dialog is created once and reused, with
     * its message, title and positive button set again on every call.
     */
    static void showRemovedDialog(OtcActiyEditOptional optional) {
        if (optional.stockCode != null && !optional.stockCode.equals("")) {
            if (optional.removedDialog == null) {
                optional.removedDialog = new ConfirmDialog(optional);
            }
            optional.removedDialog.setMessage("代码：\n" + optional.stockCode
                    + "已从行情服务器撤下。");
            optional.removedDialog.setTitle("信息提示");
            optional.removedDialog.setPositiveButton("确定", new CancelListener(optional));
            optional.removedDialog.create(Boolean.valueOf(true)).show();
        }
    }

    @Override
    public final void onPositionChanged(int from) {
    }

    @Override
    protected final void exitApp(Activity activity) {
       SimpleDialogBuilder localSimpleDialogBuilder = new SimpleDialogBuilder(this);
        localSimpleDialogBuilder.setMessage("顺序已编辑，是否保存？");
        localSimpleDialogBuilder.setTitle("信息提示");
        localSimpleDialogBuilder.setPositiveButton("确定", new ConfirmExitListener(this));
        localSimpleDialogBuilder.setNegativeButton("取消", new ExitListener(this));
        // When the displayed order differs from the saved one, a save or cancel dialog opens;
        // otherwise it opens OtcActiyOptional and exits directly. An empty list is compared as
        // null.
        String[] arrayOfString = toStringArray(listView.getAdapter());
        if (!favoriteManager.isSameOrder(arrayOfString)) {
            localSimpleDialogBuilder.create().show();
        } else {
            openActivity(OtcActiyOptional.class, false);
            super.exitApp(activity);
        }
    }

    @Override
    protected final String getPageName() {
        return "编辑自选-OtcActiyEditOptional";
    }

    @Override
    protected final void initData() {
        ATradeApp.getInstance().registerActivity(this);
        favoriteManager = new FavoriteManager(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.edit_optional;
    }

    @Override
    protected final void initViews() {
        // initViews runs after initData in the base onCreate, so favoriteManager already exists
        // before any listener attached here can fire.
        responseHandler = new ResponseHandler();
        prefStore = new PrefStore(this, "PhoneInfo");
        listView = ((DragSortListView) findViewById(R.id.dslv));
        editButton = ((Button) findViewById(R.id.ibtnEdit));
        editButton.setOnClickListener(new EditConfirmClickListener(this));
        titleText = ((TextView) findViewById(R.id.txtTitle));
        titleText.setText(getResources().getString(R.string.quotation_optional));
        selectedSet = new HashSet<>();
        listView.setDragListener(dragListener);
        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);

        listView.setOnItemClickListener(new EditItemClickListener(this));
        listView.setOnItemLongClickListener(new EditItemLongClickListener(this));
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        // The delete button starts with the gray background while selectedSet is still empty.
        deleteButton.setBackgroundResource(R.drawable.bg_btn_gray);
    }

    @Override
    protected final void loadData() {
        // The task receives a single null Void. The base onResume calls this only when no login
        // redirect takes place.
        new OtcEditOptionalTask(this).execute(new Void[]{null});
    }

    @Override
    public final int getMenuIndex() {
        // Index 1 gives the bot_bg background to the second bottom-menu entry.
        return 1;
    }


    @Override
    public void onClick(View paramView) {
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean localBoolean;
        // Back never reaches super.onKeyDown, so exitApp's order check takes the place of the
        // default handling, and false is returned.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            exitApp(this);
            localBoolean = false;
        } else {
            localBoolean = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return localBoolean;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
