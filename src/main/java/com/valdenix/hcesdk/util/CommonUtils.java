/*
 * Static helpers shared across the app, grouped around a few jobs. They hash strings, carry URL
 * query parameters across, and format and clean account, card and identity numbers. They also
 * validate user input such as emails, bank accounts, card prefixes, passwords, PINs and identity
 * check digits. The rest capture views, convert between JSON and maps, and reset cached
 * singletons. Several formatters and validators build on digitsOnly and stripSeparators, and the
 * alias methods near the end forward to the main helpers unchanged. The class keeps no state of
 * its own.
 */
package com.valdenix.hcesdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.customer_notice.CustomerNoticeManager;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.category.CategoryOptionsManager;
import com.valdenix.hcesdk.mission.MissionManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {

/**
 * Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters, or null if
 * anything in the try block throws, a null argument included.
 */
public static String sha256Hex(String data) {

    String result = "";
    StringBuilder hexString = new StringBuilder();
    try {

        MessageDigest mDigest = MessageDigest
            .getInstance("SHA-256");

        byte[] hash = mDigest.digest(data
            .getBytes(StandardCharsets.UTF_8));



        for (int i = 0; i < hash.length; i++) {

            // Masking with 0xff maps a negative byte into 0..255 first; byte -16 becomes 240 and
            // prints as f0 rather than fffffff0.
            String hex = Integer.toHexString(0xff & hash[i]);

            // Bytes below 16 print as a single digit, e.g. 0x0a as a, so a leading 0 keeps every
            // byte at two characters.
            if (hex.length() == 1) {

                hexString.append('0');

            }

            hexString.append(hex);

        }


        result = hexString.toString();

    } catch (Exception e) {

        result = null;

        DebugLog.logException(e);

    }

    return result;

}


/**
 * Copies the query parameters of url onto tempUrl. Parameters are prefixed with
 * "urlparam_" unless they are on the include list and not already present;
 * "token" and "loggedin" are dropped.
 *
 * @param url              url whose query parameters are carried over
 * @param tempUrl          target url
 * @param includeQueryList parameter names that keep their original name
 * @return the combined url, or "" if tempUrl is null
 */
public static String mergeQueryParams(String url, String tempUrl, List includeQueryList) {
    // A null url, or one with no query or an empty query, returns tempUrl as given, without
    // rebuilding it.
    if (tempUrl == null) {
        return "";
    }
    if (url != null) {
        Uri currentUri = Uri.parse(url);
        List<String> segments = currentUri.getPathSegments();
        if (currentUri.getQuery() != null) {
            if (currentUri.getQuery().isEmpty() == false) { // has query parameters
                Uri newUri = Uri.parse(tempUrl);
                Set<String> currentQueries = currentUri.getQueryParameterNames();
                Set<String> newQueries = newUri.getQueryParameterNames();
                Uri.Builder uriBuilder = newUri.buildUpon();
                // tempUrl's own parameters are cleared and re-added first, so they stay ahead of
                // carried-over ones; only the first value of a repeated name survives, since
                // getQueryParameter returns a single value.
                uriBuilder.query(""); // clear existing query parameter
                //restore original query parameters
                for (String paramName : newQueries) {
                    uriBuilder.appendQueryParameter(paramName, newUri.getQueryParameter(paramName));
                }
                // For url ?id=5&token=t&ref=r, tempUrl ?id=1 and include list [ref]: id clashes
                // and becomes urlparam_id=5, token is dropped, and ref keeps its name, giving
                // ?id=1&urlparam_id=5&ref=r.
                for (String paramName : currentQueries) {
                    if (paramName.equalsIgnoreCase("token") == false && paramName.equalsIgnoreCase("loggedin") == false) {
                        if (newQueries.isEmpty() == false && newQueries.contains(paramName)) { //New query contain the query parameter
                            uriBuilder.appendQueryParameter("urlparam_" + paramName, currentUri.getQueryParameter(paramName));
                        } else if (includeQueryList.isEmpty() == false && includeQueryList.contains(paramName)) { //Added on the white list
                            uriBuilder.appendQueryParameter(paramName, currentUri.getQueryParameter(paramName));
                        } else {
                            //rename the parameter as "urlparam_xxxx" if it is not on the white list
                            uriBuilder.appendQueryParameter("urlparam_" + paramName, currentUri.getQueryParameter(paramName));
                        }
                    }
                }
                Uri combinedUri = uriBuilder.build();
                return combinedUri.toString();
            }
        }
    }
    return tempUrl;
}

    public static String digitsOnly(String data) {
        // Removes every non-digit character, e.g. 4111-11 11 becomes 411111.
        return data.replaceAll("\\D+", "");
    }

    public static boolean isDigitsOnly(String numbers) {
        // An empty string returns false because the pattern needs at least one digit; only ASCII 0
        // to 9 count.
        return numbers.matches("[0-9]+");
    }



    public static String toHexColor(int color) {

        String result;
        // Drops the alpha byte: 0xFF00FF00 becomes 0x00FF00, which prints as FF00 and is padded
        // below to #00FF00.
        color = color & 0xffffff;
        result = Integer.toHexString( color ).toUpperCase();
        if(result.length() < 6){
            String padding = "";
            // The bound reads result.length(), which does not change inside the loop, so exactly 6
            // minus that length zeros are added.
            for(int i = 0;i < 6 - result.length(); i++){
                padding += "0";
            }
            result = padding + result;
        }
        result = "#" + result;

        return result;


    }

    public static String insertDashes(String data){
        // Separators go first, so 123-45 6789 and 123456789 both give 123-456-789; digits past the
        // ninth stay in the last group, e.g. 1234567890 gives 123-456-7890.
        data = CommonUtils.stripSeparators(data);
        StringBuilder finalString = new StringBuilder();
        for(int i = 0;i < data.length();i++){
            if(i == 3 || i == 6){
                finalString.append("-");
            }
            finalString.append(data.charAt(i));
        }

        return finalString.toString();
    }

    public static boolean isEditTextEmpty(EditText input){
        // Whitespace-only text counts as empty because of trim; isTextViewEmpty applies the same
        // rule.
        String response = input.getText().toString().trim();
        if (response.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isTextViewEmpty(TextView input){
        String response = input.getText().toString().trim();
        if (response.length() == 0) {
            return true;
        }
        return false;
    }

    public static String stripCurrencyFormat(String data){
            // Only the uppercase literal HKD and commas are removed, so HKD 1,234.50 becomes
            // 1234.50 with its decimal point kept.
            return   data.replace("HKD","").replace(",","").trim();

    }
    public static String stripSeparators(String string){
        // Removes ( ) + - : , . space and /, so a decimal point is lost as well: 1,234.50 becomes
        // 123450.
        return string.replaceAll("[()+\\-:,. /]", "");
    }

    public static boolean isFingerprintAvailable(Context context)
    {
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        // All four conditions must hold; the null check comes before the two manager calls, so a
        // missing service yields false instead of a NullPointerException.
        return (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED &&
                fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints());

    }

    public static Bitmap captureViewBitmap(View v){
        // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
        // throws IllegalArgumentException for a zero width or height.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    public static String groupDigitsByFour(String data){
        // A non-breaking space goes before every fourth digit after the first, so 4111111111111111
        // shows as four groups of four that a text view will not wrap apart.
        data = CommonUtils.digitsOnly(data);
        StringBuilder finalString = new StringBuilder();
        for(int i = 0;i < data.length();i++){
            if(i != 0){
                if(i%4 == 0){

                    finalString.append("\u00A0");
                }
            }
            finalString.append(data.charAt(i));
        }

        return finalString.toString();
    }

    public static boolean isValidEmail(String email) {
        String pattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        if(email.matches(pattern)){
            return true;
        }
        return false;
    }

    public static boolean isValidBankAccount(String accountNo) {
        accountNo = CommonUtils.digitsOnly(accountNo);
        // The length check counts digits only, with both bounds inclusive: from 12 up to the
        // configured DDA length; a configured length below 12 rejects every input.
        if(accountNo.length() < 12 || accountNo.length() > GlobalResources.getInstance().getDdaAccountNoLength()) // check valid account length
        return false;

        List hkBank = GlobalResources.getInstance().getValidBanks();
        // The first three digits are looked up in the configured list, e.g. 012-345-678901 becomes
        // 012345678901 and is checked as 012.
        String bankCode = new String(accountNo.substring(0, 3));//extracts substring from position 0 to 2 (here it is length is 3)
        if(hkBank.contains(bankCode)){
            return true;
        }
        return false;
    }

    public static boolean isValidCardBin(String number){

        number = CommonUtils.stripSeparators(number);
        // The lookahead with $ forces exactly eight characters after stripping; the first one or
        // two must be 4, 5, 6, 70 to 73, 8 or 9, and the rest digits. So 4123 4567 passes, while
        // 74123456 and 412345678 fail.
        if(number.matches("^(?=.{8}$)(4|5|6|70|71|72|73|8|9)[0-9]+")){

                return true;
            }
            return false;

    }


    public static boolean isValidEightDigitNumber(String number){
        // Only eight ASCII digits starting with 2 or 3 pass, e.g. 21234567 is true, while 12345678
        // and 2123456 are false.
        boolean isEightDigitNumber = number.length() == 8?true:false;
        boolean isTwoOrThreeStart = number.startsWith("2") || number.startsWith("3")?true:false;

        if(!number.matches("[0-9]+")){
            return false;

        }
        if(isEightDigitNumber && isTwoOrThreeStart){
            return true;
        }
        return false;
    }

    public static boolean isValidPassword(String password)
    {
        // at least one Alphabet character and one Number character
        String expression = "(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{8})";
        // The main group takes exactly eight letters or digits, so abc12345 passes while abcdefgh,
        // abc123456 and abc1234! fail.
        if (password.matches(expression))
        {
           return true;
        }
        return false;
    }

    // Weighted modulus-11 check over the letter prefix and the six digits before the check digit
    public static boolean isValidCheckDigit(String identity) {
        int total = 0;
        int length = -1;
        int alphaIdent = 36;
        int alphaFollowIdent = 10;
        int checkDigit = 0;
        String checkDigitStr = "";
        length = identity.length();

        // Letters map to 10 to 35 by subtracting 55, since A is 65 and gives 10 and Z gives 35;
        // lowercase letters and digits fall outside and are rejected.
        if (length == 9) {
            alphaIdent = identity.charAt(0) - 55;
            alphaFollowIdent = identity.charAt(1) - 55;
            if (alphaIdent < 10 || alphaIdent > 35 || alphaFollowIdent < 10 || alphaFollowIdent > 35) {
                return false;
            }
        } else if (length == 8) {
            // With a one-letter prefix, the missing first letter is weighted as 36.
            alphaIdent = 36;
            alphaFollowIdent = identity.charAt(0) - 55;
            if (alphaFollowIdent < 10 || alphaFollowIdent > 35) {
                return false;
            }
        } else {
            return false;
        }


        // The six characters before the check digit must be digits; the check digit itself is
        // compared as text and never parsed.
        String identityNum = identity.substring(length - 7, length - 1);// Extract 6-digit number
        if (!CommonUtils.isDigitsOnly(identityNum)) {
            return false;
        }
        total += (alphaIdent * 9);
        total += (alphaFollowIdent * 8);

        checkDigitStr = identity.substring(length - 1, length); // Extract check digit
        total += ((Integer.parseInt(identity.substring(length - 7, length - 6))) * 7);
        total += ((Integer.parseInt(identity.substring(length - 6, length - 5))) * 6);
        total += ((Integer.parseInt(identity.substring(length - 5, length - 4))) * 5);
        total += ((Integer.parseInt(identity.substring(length - 4, length - 3))) * 4);
        total += ((Integer.parseInt(identity.substring(length - 3, length - 2))) * 3);
        total += ((Integer.parseInt(identity.substring(length - 2, length - 1))) * 2);

        // Worked case A1234563: 36*9 + 10*8 + (1*7 + 2*6 + 3*5 + 4*4 + 5*3 + 6*2) = 324 + 80 + 77
        // = 481. Then 481 % 11 = 8 and 11 - 8 = 3, which matches the last character.
        checkDigit = 11 - (total % 11);

        String expectedDigitStr = "";
        // A remainder of 1 gives 10 and expects uppercase A; a remainder of 0 gives 11 and expects
        // 0.
        if (checkDigit == 10) {
            expectedDigitStr = "A";
        } else if (checkDigit == 11) {
            expectedDigitStr = "0";
        } else {
            expectedDigitStr = Integer.toString(checkDigit);
        }

        if (expectedDigitStr.equals(checkDigitStr)) {
            return true;
        }

        return false;
    }


    /**
     * Formats an identifier by its length, either trimming a trailing character or wrapping the
     * final one in parentheses; whether the second character is a letter decides which at lengths
     * 8 to 11.
     */
    public static String maskNumber(String number){
        //substring is exclusive


        int len = number.length();
        boolean isSpecialCardNumber = false;
        // second character is a letter
        if(len >1 && Character.isLetter(number.charAt(1))){
            isSpecialCardNumber = true;
        }else{
            isSpecialCardNumber = false;
        }
        switch(len){
            case 1:
                // For lengths 1 to 7, a trailing character of the wrong kind is dropped: here a
                // non-letter, at length 2 anything neither a letter nor a digit, and from 3 to 7
                // anything not a digit.
                if(!Character.isLetter(number.charAt(0))){
                    return "";

                }

                break;
            case 2:
                if(!Character.isLetter(number.charAt(1)) && !Character.isDigit(number.charAt(1))){
                    return  number.substring(0,1);

                }

                break;
            case 3:

                if(!Character.isDigit(number.charAt(2))){
                    return  number.substring(0,2);

                }
                break;
            case 4:

                if(!Character.isDigit(number.charAt(3))){
                    return  number.substring(0,3);

                }

                break;
            case 5:

                if(!Character.isDigit(number.charAt(4))){
                    return  number.substring(0,4);

                }

                break;
            case 6:

                if(!Character.isDigit(number.charAt(5))){
                    return  number.substring(0,5);

                }

                break;
            case 7:

                if(!Character.isDigit(number.charAt(6))){
                    return  number.substring(0,6);

                }

                break;
            case 8:
                if(!isSpecialCardNumber){
                    // Without a letter in second place, A1234563 becomes A123456(3); with one, a
                    // non-digit eighth character is dropped.
                    return  number.substring(0,7)+"("+ number.substring(7,8) +")";
                }else{
                    if(!Character.isDigit(number.charAt(7))){
                        return  number.substring(0,7);

                    }
                }

                break;
            case 9:
                // With a letter in second place, AB1234567 becomes AB123456(7), and a
                // non-alphanumeric ninth character gives AB12345(6). Without one, the input is cut
                // to seven characters.
                if(isSpecialCardNumber){
                    if(Character.isLetter(number.charAt(8)) || Character.isDigit(number.charAt(8))){
                        return  number.substring(0,8)+"("+ number.substring(8,9) +")";
                    }else{
                        return  number.substring(0,7)+"("+ number.substring(7,8) +")";
                    }

                }else{
                    return  number.substring(0,7);
                }

            // Every branch of case 9 returns, so control never falls through into case 10.
            case 10:
                // Ten characters are cut to eight when the second is a letter and returned
                // unchanged otherwise; eleven are cut to ten only when the second is not a letter.
                if(isSpecialCardNumber){
                    return  number.substring(0,8);
                }
                break;
            case 11:
                if(!isSpecialCardNumber){

                    return  number.substring(0,10);
                }

                break;

            // Zero length, and anything of 12 characters or more, returns an empty string.
            default:
                return "";

        }

        return number;


    }


    public static String parenthesizeLastChar(String number){
        int length = number.length();

        if(length>0){
            // A1234563 becomes A123456(3); an empty string comes back as is.
            number = number.substring(0,length-1)+"("+number.substring(length-1,length)+")";
        }

        return number;

    }


/**
 * Rejects a PIN with more than three identical characters in a row, or one whose sorted digits
 * hold five consecutive values; 1111 and 513246 fail, while 111234 passes.
 */
public static boolean isValidPinPattern(String pin){
int count = 1;
// prev starts as the zero char, which no typed digit equals, so the first character always starts
// a new run.
char prev = 0;
for(char x:pin.toCharArray()){
    if(x != prev) {
        count = 1;
        prev = x;
    } else {
        if(++count > 3)
            return false;
    }
}

    char[] data = pin.toCharArray();
    // Sorting discards typed order, so 513246 is checked as 123456 and rejected when the fifth
    // consecutive step is reached.
    Arrays.sort(data);//sorting pin in ascending order

    int i;
    count=1;
    for(i=0;i<data.length-1;){
        i++;

        // A repeated digit resets the chain after sorting: 123345 becomes 1,2,3,3,4,5, and the
        // count never goes above 3.
        if((Character.getNumericValue(data[i-1]))+1 == (Character.getNumericValue(data[i]))){
            count += 1;

        }else{
            count = 1;
        }

        if(count>4){
           return false;
        }

    }
    // An empty PIN passes both loops and returns true.
    return true;
}

public static String toJsonString(Map<String,String> data){
    JSONObject jsonObject = new JSONObject(data);
    String jsonString = jsonObject.toString();

return jsonString;
}

/**
 * Resets analytics identity and each cached singleton listed here. State held anywhere else is
 * left untouched.
 */
// Other names callers use for the helpers here (version skew)
public static String formatWithDashes(String data){ return insertDashes(data); }
/**
 * Each of these aliases forwards straight to the named helper, so their results and edge cases are
 * exactly those of the target; refreshDeviceInfo only calls resetAllCaches.
 */
public static String formatAccountNo(String data){ return insertDashes(data); }
public static String unformatAccountNo(String data){ return stripSeparators(data); }
public static String stripFormatting(String data){ return stripSeparators(data); }
public static String removeCurrencyChars(String data){ return stripCurrencyFormat(data); }
public static String extractNumber(String data){ return digitsOnly(data); }
public static boolean isValidAccountNo(String accountNo){ return isValidBankAccount(accountNo); }
public static Bitmap getBitmapFromView(View v){ return captureViewBitmap(v); }
public static String stringArrayToStringWithComma(List<String> list, Context context){ return joinWithConjunction(list, context); }
public static String addParamsToUrlOmni(String url, String tempUrl, List includeQueryList){ return mergeQueryParams(url, tempUrl, includeQueryList); }

// The name the start (MainApplication) and DeepLinkActivity call it by
public static void refreshDeviceInfo(Context context){ resetAllCaches(context); }

/**
 * Analytics properties and the user id are cleared first, then each listed singleton in turn.
 */
public static void resetAllCaches(Context context){
    AnalyticsTracker.clearCreditCardProperties(context);
    AnalyticsTracker.resetUserId(context);
    AccountSummary.getInstance(context).resetInstance();
    MyRewards.getInstance(context).resetInstance();
    GlobalResources.getInstance().resetInstance();
    CustomerNoticeManager.getInstance(context).clear();
    MissionManager.getOrCreateInstance(context).clear();
    CategoryOptionsManager.getInstance(context).clear();
}

public static String joinWithConjunction(List<String> list, Context context){
    // For a, b, c the result is a S b A c, where S is the common_separate string and A the
    // common_and string, each with one space on either side. Two items give a A b, and a single
    // item is returned as is.
    if(list == null){
        return "";
    }
    String text = "";
    switch(list.size()){
        case 0:
            return "";
        case 1:
            return list.get(0);
        default:
            for(int i =0;i < list.size();i++){
                if(i == 0){
                    text = list.get(i);
                }else if(i == list.size()-1){
                    text = text + " " + context.getString(R.string.common_and)+ " " + list.get(i);
                }else{
                    text = text + " " + context.getString(R.string.common_separate)+ " " + list.get(i);
                }

            }
            return text;

    }


}

    public static Map<String,String> parseJsonToMap(String data){
        Map<String,String> map = new HashMap<>();
        // Null data or malformed JSON gives an empty map, since the JSONObject constructor throws
        // before any entry is added.
        if(data != null) {
            try {
                JSONObject jObject = new JSONObject(data);
                Iterator<?> keys = jObject.keys();

                while( keys.hasNext() ) {
                    String key = (String) keys.next();
                    // getString coerces numbers, booleans and nested values to text, so every map
                    // value is the string form of its JSON value.
                    map.put(key,jObject.getString(key));

                }
            }catch (JSONException e){
                DebugLog.logException(e);
            }
        }
        return map;
    }

    public static void tintImage(ImageView imageView, ColorStateList color){
        // wrap can return a different object from the view's drawable, so the tinted result is set
        // back on the view.
        Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(imageView.getDrawable());
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, color);
        imageView.setImageDrawable(drawable);
    }
}
