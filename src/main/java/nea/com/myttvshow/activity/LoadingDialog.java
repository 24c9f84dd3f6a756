package nea.com.myttvshow.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.wang.avi.AVLoadingIndicatorView;

import nea.com.myttvshow.R;

public class LoadingDialog extends AlertDialog {

    private AVLoadingIndicatorView loadingView;

    /**
     * Holds only the dialog made by the latest create() call until it is dismissed. Each call
     * replaces it.
     */
    private static LoadingDialog instance;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog create(Context context){
        instance = new LoadingDialog(context, R.style.dialogNoBg);
        // Back can dismiss the dialog, but a touch outside it cannot.
        instance.setCancelable(true);
        instance.setCanceledOnTouchOutside(false);
        return instance;
    }

    @Override
    public void hide() {
        super.hide();
        // loadingView is assigned in onCreate, so it is still null if the dialog was never shown.
        if (loadingView != null) {
            loadingView.hide();
        }
        // hide() also dismisses, so a hidden dialog is not kept around for a later show().
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        loadingView = findViewById(R.id.avi);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dismissed dialog no longer keeps its screen reachable through the static field.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which assigns loadingView. Its show()
        // before super.show() would hit null.
        super.show();
        loadingView.show();
    }

}
