/*
 * Checks EditText fields in list order and, at the first blank one, shows the given message as a
 * toast and returns true. It returns false when all fields are filled or the list is empty.
 */
package com.melvitro.kang.ramtoplib.helper;

import android.text.TextUtils;
import android.widget.EditText;

import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.util.List;

public class EditTextValidator {

    public static boolean checkEmptyFields(List<EditText> editTexts,String message){
        for (EditText editText: editTexts) {
            if(TextUtils.isEmpty(editText.getText().toString())){
                ActivityUtil.setToastText(message);
                return true;
            }
        }
        return  false;
    }
}
