/*
 * Custom dialog with a title, a message and up to three buttons (yes, ok, no), whose texts and
 * click callbacks are stored through setters. onCreate inflates mydialog, finds the views, copies
 * the stored texts onto them and binds the click handlers. Texts must therefore be set before the
 * dialog is first shown, because later setter calls do not refresh the views. Listeners are read
 * at click time, so they can be replaced at any point. Clicks never dismiss the dialog by
 * themselves.
 */
package cn.dorrivio.vod.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorrivio.vod.R;

public class MyDialog extends Dialog {
    public String yesText, noText, okText, message, title;
    public NoListener noListener;
    public OkListener okListener;
    public YesListener yesListener;
    public Button yesButton, noButton, okButton;
    public TextView titleView, messageView;
    public View buttonDivider,dividerLine;

    public MyDialog(Context context) {
        // Applies the R.style.MyDialog theme.
        super(context, R.style.MyDialog);
    }


    private void bindListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button does nothing.
                if (yesListener != null) yesListener.onClick();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) okListener.onClick();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) noListener.onClick();
            }
        });

    }

    private void findViews() {
        this.yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        okButton = findViewById(R.id.ok);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        buttonDivider =findViewById(R.id.view_dialog);
        dividerLine = findViewById(R.id.line_dialog);
    }

    /**
     * A null text leaves any earlier text in place, and if there is none the no button stays
     * hidden; the listener is always replaced.
     */
    public void setNoButton(String text, NoListener listener) {
        if (text != null) {
            this.noText = text;
        }
       this.noListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog);
        // Touches outside the dialog do not close it; back-key cancelling keeps the Dialog
        // default.
        setCanceledOnTouchOutside(false);
        findViews();
        applyTexts();
        bindListeners();
    }

    public void setYesButton(String text, YesListener listener) {
        if (text != null) this.yesText = text;
        this.yesListener = listener;
    }
    /**
     * A String argument picks this overload rather than Dialog.setTitle(CharSequence). The text
     * therefore reaches only titleView in applyTexts, not the window title.
     */
    public  void setTitle(String title){
    this.title = title;
    }
    public void setOkButton(String text, OkListener listener) {
        if (text != null) this.okText = text;

        this.okListener = listener;
    }

    private void applyTexts() {
       if(this.title !=null){
           titleView.setText(this.title);
       }
       if(this.message !=null){
           messageView.setText(this.message);
       }

        if (this.yesText != null) yesButton.setText(this.yesText);

        if (this.okText != null) okButton.setText(this.okText);

        // The no button and its divider appear only when setNoButton supplied a text; otherwise
        // both are gone, leaving yes and ok.
        if (this.noText != null) {
            this.noButton.setVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.VISIBLE);
            this.noButton.setText(this.noText);
        }else {
            noButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }

    }

    public void setMessage(String text) {
        this.message = text;
    }

    public interface YesListener {
        void onClick();
    }

    public interface OkListener {
        void onClick();
    }

    public interface NoListener {
        void onClick();
    }

}
