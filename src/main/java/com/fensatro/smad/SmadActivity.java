/*
 * Runs a weighted random choice screen. The user adds option rows, each with a text field and a
 * weight seek bar, and sets a repeat count. startMakeDecision stores the count in dcAmt and as the
 * progress bar maximum, and statOptions turns the rows into SmadOption objects with cumulative
 * ceilings. DiceTask then draws dcAmt times in the background, showing each draw's text and the
 * count on the UI thread, and enables the decision button again when it finishes. optVwLst holds
 * the rows in order, and two maps find a row from its seek bar or its delete button.
 */
package com.fensatro.smad;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SmadActivity extends Activity {
  /**
   * Maps each row's weight seek bar to its row, so the single shared listener can find that row's
   * weight label.
   */
  public HashMap<SeekBar, View> skBrOptVwMap;
  public int dcAmt;
  Button addOptBtn;
  /**
   * Written by doInBackground before each publishProgress and read by onProgressUpdate to show the
   * latest draw.
   */
  public String crtHsttOptTxt;
  private SeekBar.OnSeekBarChangeListener optWtSkBrChgLsnr;
  /**
   * Maps each delete button to its row; deleteOption receives the button as its view argument.
   */
  private HashMap<Button, View> dltBtnOptVwMap;
  private SeekBar.OnSeekBarChangeListener itrntTimsseekBarChgLstnr;
  /**
   * Rebuilt from optVwLst by statOptions at the start of every decision.
   */
  private ArrayList<SmadOption> optObjLst;
  private ArrayList<View> optVwLst;
  private static final String TAG = "SmadActivity";

  public SmadActivity() {
    skBrOptVwMap = new HashMap<SeekBar, View>();
    optWtSkBrChgLsnr = new OptionWeightSeekBarOnChangeListener();
    dltBtnOptVwMap = new HashMap<Button, View>();
    itrntTimsseekBarChgLstnr = new IterationTimesSeekBarOnChangeListener();
    optObjLst = new ArrayList<SmadOption>();
    optVwLst = new ArrayList<View>();
  }

  private void enableDecisionButton() {
    findViewById(R.id.mkThDcsnbutton1).setEnabled(true);
  }
  
  /**
   * doInBackground reads dcAmt and optObjLst, so startMakeDecision sets both before executing the
   * task.
   */
  public class DiceTask extends AsyncTask<Void, Integer, Void> {

    @Override
    protected Void doInBackground(Void... params) {
      int dcInd;
      int crtRdm;
      String crtOptTxt;
      Random crtRandom;
      int ttlWt;

      dcInd = 0;
      // The last ceiling is the total weight. With no options it is 1, so every draw gives "".
      ttlWt = optObjLst.isEmpty() ? 1 : optObjLst.get(optObjLst.size() - 1).getCeiling();

      // Example: weights 2 and 3 give ceilings 2 and 5 and ttlWt 5, so draws 0 and 1 pick the
      // first option and draws 2 to 4 pick the second.
      while (dcInd < dcAmt) {
        crtRandom = new Random();
        // Gives a value below the total weight, which getOptionText maps through the cumulative
        // ceilings.
        crtRdm = Math.abs(crtRandom.nextInt()) % ttlWt;
        Log.v("doInBackground", "current random:" + crtRdm);
        crtOptTxt = getOptionText(crtRdm);
        Log.v("doInBackground", "Current option text:" + crtOptTxt);
        crtHsttOptTxt = crtOptTxt;
        dcInd++;
        // Only the count is published; the text travels through crtHsttOptTxt.
        publishProgress(dcInd);
      };

      return null;
    }


    @Override
    protected void onPostExecute(Void result) {
      SmadActivity.this.enableDecisionButton();
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
      ProgressBar crtProgressBar;
      
      crtProgressBar = SmadActivity.this.findViewById(R.id.dcsnprogressBar1);
      // values[0] runs from 1 to dcAmt, matching the maximum set in rememberDiceAmount, so the bar
      // is full after the last draw.
      crtProgressBar.setProgress(values[0]);
      showOptionText(crtHsttOptTxt);
    }
  }


  public void startMakeDecision(View vw) {
    // The passed view stays disabled until onPostExecute enables mkThDcsnbutton1.
    vw.setEnabled(false);
    rememberDiceAmount();
    statOptions();
    startRandomProcess();
  }

  private void rememberDiceAmount() {
    SeekBar crtSkBr;
    ProgressBar crtPrgrsBr;

    crtSkBr = findViewById(R.id.itrntTimsseekBar1);
    // Seek bar progress 0 gives one draw; progress n gives n + 1.
    dcAmt = crtSkBr.getProgress() + 1;
    crtPrgrsBr = findViewById(R.id.dcsnprogressBar1);
    crtPrgrsBr.setMax(dcAmt);
  }


  public void showOptionText(String showOptTxt) {
    TextView crtRsltTxtVw;

    crtRsltTxtVw = findViewById(R.id.rsttextView1);
    crtRsltTxtVw.setText(showOptTxt);
  }

  /**
   * Scans in list order and returns the first option whose ceiling exceeds rdm; returns "" when
   * the list is empty or rdm is at least the last ceiling.
   */
  public String getOptionText(int rdm) {
    int optCntr;
    int optCnt;
    SmadOption crtSmdOpt;
      
    optCntr = 0;
    optCnt = optObjLst.size();

    while (optCntr < optCnt) {
      crtSmdOpt = optObjLst.get(optCntr);

      if (rdm < crtSmdOpt.getCeiling()) {
        return crtSmdOpt.getOptionText();
      }; //if (rdm < crtSmdOpt.getCeiling())
      
      optCntr++;
    }; //while (optCntr < optCnt)

    return "";
  }


  private void startRandomProcess() {
    new DiceTask().execute();
  }


  private void statOptions() {
    int crtPrgrs;
    SmadOption crtSmdOpt;
    int rndClng;
    int optCntr;
    int optCnt;
    View crtOptVw;
    String crtOptTxt;
    
    optCntr = 0;
    optObjLst.clear();
    optCnt = optVwLst.size();
    rndClng = 0;
    
    while (optCntr < optCnt) {
      crtOptVw = optVwLst.get(optCntr);
      
      SeekBar crtSkBr = crtOptVw.findViewById(R.id.weightseekBar1);
      // Adding 1 gives every option a weight of at least 1, so each one can be drawn.
      crtPrgrs = crtSkBr.getProgress() + 1;
      crtSmdOpt = new SmadOption();
      // The running sum makes the ceilings strictly increasing, which the first-match scan in
      // getOptionText relies on.
      rndClng += crtPrgrs;
      crtSmdOpt.setCeiling(rndClng);
       
      EditText crtOptEdtVw = crtOptVw.findViewById(R.id.optCtteditText1);
      Editable crtOptEdtVwEdtbl = crtOptEdtVw.getEditableText();
      crtOptTxt = crtOptEdtVwEdtbl.toString();
      Log.v("statOptions", "Current Option Text:" + crtOptTxt);
      crtSmdOpt.setOptionText(crtOptTxt);

      optObjLst.add(crtSmdOpt);
      optCntr++;
    };
  }


  public class OptionWeightSeekBarOnChangeListener implements SeekBar.OnSeekBarChangeListener {
      
    
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView crtWtVwTextView;
        View srchRslt;
        srchRslt = skBrOptVwMap.get(seekBar);
        crtWtVwTextView = srchRslt.findViewById(R.id.crtWttextView1);
        // Shows progress + 1, the same weight statOptions uses.
        crtWtVwTextView.setText(progress + 1 + "");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
  }
  public class IterationTimesSeekBarOnChangeListener implements SeekBar.OnSeekBarChangeListener {


      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView seekBarVlViw;
        seekBarVlViw = findViewById(R.id.itrntTmstextView1);
        // Shows progress + 1, the same count rememberDiceAmount stores in dcAmt.
        seekBarVlViw.setText(progress + 1 + "");
      }
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
  }

  public void addOption(View vw) {
    LayoutInflater inflater = LayoutInflater.from(this);
    View crtOptionView;
    SeekBar crtSeekBar;
    Button crtDelButton;
    LinearLayout optionsLayout;

    // Inflated without a parent, then added to optionsLayout below.
    crtOptionView = inflater.inflate(R.layout.one_option, null);
    optionsLayout = findViewById(R.id.optionsLayout);
    // Each row gets a fresh id. Its children are found with findViewById on the row view, not on
    // the whole activity.
    crtOptionView.setId(generateViewId());
    optionsLayout.addView(crtOptionView);


    crtSeekBar = crtOptionView.findViewById(R.id.weightseekBar1);
    crtSeekBar.setOnSeekBarChangeListener(optWtSkBrChgLsnr);
    skBrOptVwMap.put(crtSeekBar, crtOptionView);

    crtDelButton = crtOptionView.findViewById(R.id.dltbutton1);

    dltBtnOptVwMap.put(crtDelButton, crtOptionView);

    optVwLst.add(crtOptionView);
  }

  private int generateViewId() {
    // View.generateViewId exists only from API 17, so older devices use the counter in Utils.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Utils.generateViewId();
    } else {
      return View.generateViewId();
    } //if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) .. else ..
  }


  public void deleteOption(View vw) {
    View hsttOptVw;
    LinearLayout optionsLayout;

    // The delete button is the map key, so the clicked view finds its own row.
    hsttOptVw = dltBtnOptVwMap.get(vw);
    optionsLayout = findViewById(R.id.optionsLayout);
    optionsLayout.removeView(hsttOptVw);
    // Once removed from optVwLst, the row no longer takes part in the next statOptions.
    optVwLst.remove(hsttOptVw);
  }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smad_activity);
        //利用butterknife框架初始化控件
        ButterKnife.bind(this);
        setIterationTimesSeekBarListener();
        
        Log.d(TAG, "onCreate,已保存的实例状态：" + savedInstanceState);
        // Starts the screen with two empty option rows.
        autoAddOptions(2);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
      // Saves the list built by the last statOptions, which is empty if no decision has run yet.
      outState.putSerializable("optionObjectList", optObjLst);
      Log.d(TAG, "onSaveInstanceState,正在保存。");
      super.onSaveInstanceState(outState);
    }
    
    private void autoAddOptions(int optionsAmount) {
      int optionCounter;
      
      optionCounter = 0;
      while (optionCounter < optionsAmount) {
        // addOption does not use its view argument; addOptBtn only fills that parameter.
        addOption(addOptBtn);
        optionCounter ++;
      };
    }


    private void setIterationTimesSeekBarListener() {
        SeekBar crtSeekBar;

        crtSeekBar = findViewById(R.id.itrntTimsseekBar1);
        crtSeekBar.setOnSeekBarChangeListener(itrntTimsseekBarChgLstnr);
    }
}
