/*
 * Builds a styled dialog from one of two inflated layouts, filling in the title, a message or
 * custom content, and up to two buttons. It can also count down on the positive button until it
 * forces a re-login. The Builder collects settings, and create() inflates the layout, wires the
 * listeners and keeps the dialog in m_dialog; the setPositiveButton overloads that touch
 * positiveBtn may only be called after create(). A java.util.Timer fires on its own thread and
 * posts messages to MyHandler, which updates the label and, when the count runs out, messages
 * Login1Activity and dismisses m_dialog.
 */
package cn.com.lanrator.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.utils.AppMessage;

import com.gallelor.android.ActiveMeeting7.Login1Activity;
import com.gallelor.android.ActiveMeeting7.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomStyleDialog extends Dialog {

    public CustomStyleDialog(Context context) {
        super(context);
    }

    public CustomStyleDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects dialog settings through chained setters; each create() call makes a new dialog and
     * rewires the view fields to it.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private OnKeyListener onKeyListener;
        private boolean isForceQuit;
        private OnDismissListener onDismissListener;
        private boolean isCancel = true;
        private boolean islarge = false;
        private int time = 100;
        /**
         * Drives the auto-confirm countdown; setAutoOkTimer cancels and replaces it, and
         * CancelPositiveButton or the expiry branch cancels it.
         */
        Timer timer=null;
        /**
         * Holds the last dialog made by create(); both button callbacks and the countdown act on
         * it.
         */
        CustomStyleDialog m_dialog=null;
        /**
         * Set in create() only when positive text was given; the String-only setPositiveButton
         * overloads and the countdown read it, so they need create() to run first.
         */
        private Button positiveBtn;
        /**
         * Seconds left in the countdown; MyHandler lowers it on each tick, and the countdown ends
         * once it drops below zero.
         */
        private int count;
        /**
         * Made in the constructor with the no-argument Handler, so it binds to the constructing
         * thread's Looper. The Builder must therefore be built on a looper thread, normally the UI
         * thread, for the timer ticks to update views.
         */
        private MyHandler myHandler;
        public Builder(Context context) {
            this.context = context;
            myHandler=new MyHandler();
        }
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The cast needs the resource text to be a plain String; styled text would fail the
            // cast.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public void setCancelable(boolean bool) {
            isCancel = bool;
        }

        public void setLargeDialog(boolean bool) {
            islarge = bool;
        }
        /**
         * Starts the countdown: the first tick comes after 200 ms and then one every 1000 ms, each
         * posting what=-1 to myHandler. With time=3 the label reads (3s), (2s), (1s) and (0s) on
         * the first four ticks, and the fifth tick, about 4.2 s in, ends it. Any previous timer is
         * cancelled and a new Timer made, because a cancelled Timer accepts no more tasks.
         */
        public void setAutoOkTimer(int time)
        {
            count=time;
            if(timer!=null)
            {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message msg=new Message();
                    msg.what=-1;
                    myHandler.sendMessage(msg);

                } };
            timer.schedule(task, 200, 1000);
        }
        /**
         * Changes the label at once and restarts the countdown from tt; requires create() to have
         * found the positive button.
         */
        public void setPositiveButton(String s,int tt) {
            this.positiveButtonText = s;
            this.positiveBtn.setText(s);
            setAutoOkTimer(tt);
        }
        /**
         * Stops the ticks only; the label keeps whatever countdown text it last showed, and the
         * dialog stays open.
         */
        public void CancelPositiveButton()
        {
            if(timer!=null)timer.cancel();
        }
        public void setPositiveButton(String s) {
            this.positiveButtonText = s;
            this.positiveBtn.setText(s);
        }
        /**
         * Sets only the listener; unless text is also set, create() hides the positive button.
         */
        public Builder setPositiveButton(
                DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.onCancelListener = listener;


            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Returns a new dialog on each call; m_dialog, and positiveBtn when positive text is set,
         * then refer to the newest one.
         */
        public CustomStyleDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);



             m_dialog = new CustomStyleDialog(context, R.style.imm_customDialog);

            // Dialogs start cancelable, so only a false setting needs applying.
            if (!isCancel) {
                m_dialog.setCancelable(isCancel);
            }

            View layout=null;
            // islarge picks the larger layout; both layouts must contain the view IDs looked up
            // below.
            if (islarge) {
                  layout = inflater.inflate(R.layout.imm_dialog_large_customstyle,
                        null);
            } else {
                 layout = inflater.inflate(R.layout.imm_dialog_customstyle, null);
            }

            m_dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                  ));

            ((TextView) layout.findViewById(R.id.imm_custom_title))
                    .setText(title);

            if (positiveButtonText != null) {

                positiveBtn=(Button) layout.findViewById(R.id.imm_custom_positiveButton);
                                positiveBtn
                        .setText(positiveButtonText);
                // Clicks call the listener with m_dialog and BUTTON_POSITIVE; nothing here
                // dismisses the dialog, so the listener must do that if needed.
                if (positiveButtonClickListener != null) {
                    positiveBtn
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            m_dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.imm_custom_positiveButton)
                        .setVisibility(View.GONE);
            }

            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.imm_custom_negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.imm_custom_negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            m_dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.imm_custom_negativeButton)
                        .setVisibility(View.GONE);
            }

            // A message takes precedence; the custom view replaces the content area only when no
            // message is set, and fills it at MATCH_PARENT.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.imm_custom_message))
                        .setText(message);
            } else if (contentView != null) {


                ((LinearLayout) layout.findViewById(R.id.imm_custom_content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.imm_custom_content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (onCancelListener != null) {
                m_dialog.setOnCancelListener(onCancelListener);
            }


            if (onDismissListener != null) {
                m_dialog.setOnDismissListener(onDismissListener);
            }

            m_dialog.setContentView(layout);


            return m_dialog;

        }


        /**
         * Runs on the Looper chosen at construction and turns timer ticks into label updates and
         * the final forced action.
         */
        public class MyHandler extends Handler {

            public MyHandler() {
            }

            public MyHandler(Looper L) {
                super(L);
            }

            // Counts down on the positive button, then triggers login and closes the dialog
            @Override
            public void handleMessage(Message msg) {
                // Only what=-1, the tick sent by setAutoOkTimer, is acted on; other messages are
                // ignored.
                if(msg.what==-1) {
                    if(count>=0) {
                        // The label shows the text plus the remaining seconds, such as Confirm(5s)
                        // when count is 5, and then count drops by one.
                        positiveBtn
                                .setText(positiveButtonText+"("+count+"s)");
                        count--;
                    }
                    else
                    {
                        // On expiry it stops the timer, sends AppMessageforceKickoutagain to
                        // Login1Activity.myHandler, restores the plain label and dismisses. The
                        // positive click listener is not invoked. Login1Activity.myHandler must be
                        // non-null at this point.
                        timer.cancel();
                        Message sMsg = AppMessage.GetMessage(Login1Activity.myHandler,AppMessage.AppMessageforceKickoutagain);
                        Login1Activity.myHandler.sendMessage(sMsg);
                        positiveBtn
                                .setText(positiveButtonText);
                        m_dialog.dismiss();


                    }

                }

            }
        }
    }
}
