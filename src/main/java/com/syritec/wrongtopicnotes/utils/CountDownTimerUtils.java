/*
 * Turns a TextView into a countdown button using CountDownTimer. Each tick disables clicks, shows
 * the remaining whole seconds followed by 秒 with the first two characters in red, and resets the
 * background. When the timer finishes, it restores the prompt text and background and makes the
 * view clickable again.
 */
package com.syritec.wrongtopicnotes.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;

// 使用CountDownTimer类 实现计时器
public class CountDownTimerUtils extends CountDownTimer {
  private TextView mTextView;// 接收传进来的值
  private Context mContext;

  public CountDownTimerUtils(TextView textView, long millisInFuture,
      long countDownInterval, Context context) {
    super(millisInFuture, countDownInterval);// 构造方法：总毫秒数, countDownInterval 间隔毫秒数
    this.mTextView = textView;// 赋值
    this.mContext = context;
  }

  // 计时过程（设置显示间隔时间，显示进度）
  @Override
  public void onTick(long millisUntilFinished) {
    mTextView.setClickable(false); // 防止重复点击
    // Integer division drops the remainder, so 4999 ms left is shown as 4秒.
    mTextView.setText(millisUntilFinished / 1000 + "秒");
    mTextView.setBackground(this.mContext.getResources().getDrawable(R.drawable.update_code_btn_background));

    SpannableString spannableString = new SpannableString(mTextView.getText().toString());// 获取 TextView 上的字符串。
    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);// 设置字体颜色
    // The span always covers characters 0 to 2. With 59秒 only the digits are red, but with 9秒 the
    // 秒 is red as well. Text shorter than two characters would be out of range.
    spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置字体颜色
    mTextView.setText(spannableString);// 并重新赋值给 TextView
  }

  // 计时完毕后的结果（再次显示文字和背景）
  @Override
  public void onFinish() {
    mTextView.setText("获得验证码");// 设置提示信息文字
    mTextView.setClickable(true);// 设置可点击事件
    mTextView.setBackground(this.mContext.getResources().getDrawable(R.drawable.update_code_btn_background));// 设置背景
  }
}
