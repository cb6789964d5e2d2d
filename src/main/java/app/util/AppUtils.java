/*
 * Stateless static helpers used across the app. Regex and checksum validators cover passwords,
 * identity numbers, card, account and email strings. String formatters handle amounts, card
 * numbers, formatPhoneNumber input and digit grouping, and platform helpers cover tinting, locale,
 * fingerprint availability and view snapshots. Also included are JSON and map conversion, URL
 * query merging, and a reset of several cached singletons. The validators that use String.matches
 * test the whole string, not a substring.
 */
package app.util;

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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.customer_notice.CustomerNoticeManager;

import missions.MissionCache;
import app.analytics.LocaleUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    public static boolean isAlphanumericPassword(String password)
    {
        // Exactly eight alphanumeric characters with at least one digit and one letter: "abc12345"
        // passes, "abcdefgh" and "abc1234" fail.
        final String validPassword = "(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{8})";
        return password.matches(validPassword);
    }

    public static boolean isEditTextEmpty(EditText editText)
    {
        return editText.getText().toString().trim().length() == 0;
    }
    public static boolean isTextViewEmpty(TextView view)
    {
        return view.getText().toString().trim().length() == 0;
    }

    /**
     * Weighted mod-11 check: the six digits before the last character take weights 7 down to 2,
     * and the letters take 9 and 8. Example "A1234563": digits give 7+12+15+16+15+12 = 77, letters
     * give 36*9 + 10*8 = 404, total 481. 481 % 11 = 8 and 11 - 8 = 3, which matches the final "3".
     */
    public static boolean isValidIdentityNumber(String input)
    {
        int checkSum = 0, factor=7, number;
        String checkChar = "";

        if(input.length()!=8 && input.length()!=9) return false;

        if(input.length()==9 && (input.charAt(0) < 'A' || input.charAt(0) > 'Z' || input.charAt(1) < 'A' || input.charAt(1) > 'Z')) return false; //first 2 chars of 9 characters are A-Z

        if(input.length()==8 && (input.charAt(0) < 'A' || input.charAt(0) > 'Z')) return false; //first char of 8 characters is A-Z

        // Covers positions 1 to 6 for eight characters and 2 to 7 for nine, so the leading letters
        // are never parsed as digits below.
        if(!isDigitsOnly(input.substring(input.length()-7,input.length()-1))) return false; //other characters are digit except last character

        checkChar = input.substring(input.length()-1,input.length());

        for(int i=input.length()-7;i<input.length()-1;i++)
        {
            number = Integer.parseInt(input.substring(i,i+1));
            checkSum += number * factor;
            factor--;
        }

        if(input.length()==9)   //first 2 chars of 9 characters are letters (use ASCII value to convert A-Z to 10-35)
            checkSum += (((int)input.charAt(0))-55) * 9 + (((int)input.charAt(1))-55) * 8;      //A ~ Z ==> 10 ~35 (ASCII: A->65, Z->90)
        else                   //single leading letter; the missing first letter counts as 36
            checkSum += 36 * 9 + (((int)input.charAt(0))-55) * 8;

        // A remainder of 1 gives 10 and maps to "A"; a remainder of 0 gives 11 and maps to "0".
        // Any other value is written as its single digit.
        checkSum =  11 - (checkSum % 11);

        String checkDigit;
        if(checkSum == 10)
            checkDigit = "A";
        else if(checkSum == 11)
            checkDigit = "0";

        else checkDigit = Integer.toString(checkSum);

        // Compared exactly, so a lowercase "a" check character fails.
        return checkDigit.equals(checkChar);

    }

    public static boolean isValidEightDigitPrefix(String input)
    {
        // Eight digits starting with 2 or 3; any other length or a non-digit fails.
        if(input.length()==8)
            if(input.startsWith("2") || input.startsWith("3"))
                if(input.matches("[0-9]+"))
                    return true;

        return false;
    }

    public static boolean isValidCardNumber(String input)
    {
        // After stripping punctuation the string must be exactly 8 characters, start with 4, 5, 6,
        // 70 to 73, 8 or 9, and be all digits. "9123-4567" passes as "91234567"; "74123456" fails.
        final String validCardNo = "^(?=.{8}$)(4|5|6|70|71|72|73|8|9)[0-9]+";
        String temp = stripPunctuation(input);

        return temp.matches(validCardNo);
    }

    public static boolean isValidEmail(String email)
    {
        final String validEmail = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        return email.matches(validEmail);
    }

    /**
     * Counts digits only. The length must be from 12 up to the configured maximum inclusive, and
     * the first three digits must be in the valid bank list.
     */
    public static boolean isValidDdaAccount(String account)
    {
        boolean validBank;
        String temp = digitsOnly(account);

        if(temp.length() >= 12 && temp.length() <= GlobalResources.getInstance().getDdaAccountNoLength())
        {
            validBank = GlobalResources.getInstance().getValidBanks().contains(temp.substring(0,3));
            return validBank;
        }

        return false;
    }

    public static void tintImage(ImageView imageView, ColorStateList colorStateList)
    {
        // The drawable is wrapped so the tint list can be applied, then set back on the view so
        // the tinted copy is shown.
        Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTintList(drawable, colorStateList);
        imageView.setImageDrawable(drawable);
    }

    public static boolean isCurrentLanguageEnglish(Context context) {
        return isEnglishLocale(context);
    }

    public static Boolean isEnglishLocale(Context context) {
        // Compares only the language code, so any "en" locale counts as English.
        return LocaleUtils.getLanguage2(context).equals("en");
    }

    public static String digitsOnly(String input)
    {
        return input.replaceAll("\\D+","");
    }

    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        // All four must hold. The permission check comes first, so the service is queried only
        // when permission is granted.
        return (
                ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED &&
                        fingerprintManager != null &&
                        fingerprintManager.isHardwareDetected() &&
                        fingerprintManager.hasEnrolledFingerprints()
        );
    }

    public static boolean isDigitsOnly(String input)
    {
        return input.matches("[0-9]+");
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lowercase hex characters. It returns null if the
     * algorithm or encoding is unavailable.
     */
    public static String md5(String encryptString) {
        String encryptedString = null;

        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(encryptString.getBytes("UTF-8"));

            //Get byte array of the hash and convert to string representation
            byte[] bytes2 = digester.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes2) {
                // Masking with 0xFF turns a negative byte into 0 to 255, so byte -1 prints as "ff"
                // and each byte gives exactly two digits.
                builder.append(String.format("%02x", 0xFF & b));
            }

            encryptedString = builder.toString();

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException exception) {
            DebugLog.logException(exception);
        }

        return encryptedString;
    }

    /**
     * Example: "12345678" becomes "1234567(8)". An empty string comes back unchanged.
     */
    public static String maskLastDigit(String input) {
        // Wraps the last character in parentheses
        if(input.length() > 0) {
            int index = input.length()-1;
            input = input.substring(0, index) + "(" + input.substring(index, index + 1) + ")";
        }

        return input;
    }

    public static String stripPunctuation(String input)
    {
        // Removes parentheses, plus, hyphen, colon, comma, dot, space and slash; other characters
        // stay.
        return input.replaceAll("[()+\\-:,. /]","");
    }

    /**
     * Example: "HKD 1,234.50" becomes "1234.50".
     */
    public static String parseAmount(String amount) {
        amount = amount.replace("HKD","");
        amount = amount.replace(",","");
        return amount.trim();
    }

    /**
     * Hyphens go before indexes 3 and 6 of the stripped string: "12345678" becomes "123-456-78".
     */
    public static String formatCardNumber(String cardNumber) {
        StringBuilder formattedCardNumber = new StringBuilder();
        cardNumber = stripPunctuation(cardNumber);

        for(int i=0; i<cardNumber.length(); i++) {
            if(i == 3 || i == 6) {
                formattedCardNumber.append("-");
            }
            formattedCardNumber.append(cardNumber.charAt(i));
        }

        return formattedCardNumber.toString();
    }

    /**
     * A letter in the second position sets hasCountryCode. Up to seven characters, the last one is
     * kept only if it is a digit (a letter is also allowed at lengths 1 and 2); otherwise it is
     * dropped. Longer inputs are cut or get their last kept character in parentheses, and an empty
     * string or more than 11 characters gives "".
     */
    public static String formatPhoneNumber(String phoneNumber) {
        boolean hasCountryCode;
        int length = phoneNumber.length();
        String result = "";

        if (length > 1 && Character.isLetter(phoneNumber.charAt(1))) {
            hasCountryCode = true;
        }
        else
            hasCountryCode = false;

        switch (length) {
            case 1:
                if (Character.isLetter(phoneNumber.charAt(0)))
                    result = phoneNumber;
                break;
            case 2:
                if (Character.isLetter(phoneNumber.charAt(1)) || Character.isDigit(phoneNumber.charAt(1)))
                    result = phoneNumber;
                else
                    result = phoneNumber.substring(0, 1);
                break;
            case 3:
                if (Character.isDigit(phoneNumber.charAt(2)))
                    result = phoneNumber;
                else
                    result = phoneNumber.substring(0, 2);
                break;
            case 4:
                if (Character.isDigit(phoneNumber.charAt(3)))
                    result = phoneNumber;
                else
                    result = phoneNumber.substring(0, 3);
                break;
            case 5:
                if (Character.isDigit(phoneNumber.charAt(4)))
                    result = phoneNumber;
                else
                    result = phoneNumber.substring(0, 4);
                break;
            case 6:
                if (Character.isDigit(phoneNumber.charAt(5)))
                    result = phoneNumber;
                else
                    result = phoneNumber.substring(0, 5);
                break;
            case 7:
                if (Character.isDigit(phoneNumber.charAt(6)))
                    result = phoneNumber;
                else
                    result = phoneNumber.substring(0, 6);
                break;
            case 8:
                // Example: "12345678" has no letter second, so it becomes "1234567(8)"; with a
                // second letter, a trailing digit is kept without parentheses.
                if (hasCountryCode) {
                    if (Character.isDigit(phoneNumber.charAt(7)))
                        result = phoneNumber;
                    else
                        result = phoneNumber.substring(0, 7);
                } else
                    result = phoneNumber.substring(0, 7) + "(" + phoneNumber.substring(7, 8) + ")";
                break;
            case 9:
                // Example: "AB1234567" becomes "AB123456(7)". If the ninth character is neither a
                // letter nor a digit, it is dropped and the eighth is bracketed.
                if (hasCountryCode) {
                    if (Character.isLetter(phoneNumber.charAt(8)) || Character.isDigit(phoneNumber.charAt(8)))
                        result = phoneNumber.substring(0, 8) + "(" + phoneNumber.substring(8, 9) + ")";
                    else{
                        result = phoneNumber.substring(0, 7) + "(" + phoneNumber.substring(7, 8) + ")";
                    }
                } else
                    result = phoneNumber.substring(0, 7);
                break;
            case 10:
                if (hasCountryCode)
                    result = phoneNumber.substring(0, 8);
                else
                    result = phoneNumber;
                break;
            case 11:
                if (hasCountryCode)
                    result = phoneNumber;
                else
                    result = phoneNumber.substring(0, 10);
                break;
            default:
                result = "";
                break;
        }

        return result;
    }

    /**
     * Keeps digits only and puts a non-breaking space before every fourth digit: "1234567890"
     * becomes "1234 5678 90".
     */
    public static String formatWithNbsp(String input) {
        String inputDigitsOnly = AppUtils.digitsOnly(input);
        StringBuilder result = new StringBuilder();

        for (int iCount = 0; iCount < inputDigitsOnly.length(); iCount++) {
            if (iCount != 0 && iCount % 4 == 0)
                result.append("\u00a0");
            result.append(inputDigitsOnly.charAt(iCount));
        }
        return result.toString();
    }

    /**
     * Uses the view's current size, so it must be laid out with non-zero width and height;
     * Bitmap.createBitmap rejects sizes of zero or less.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);

        return b;
    }

    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Every value is read back as its string form. Null input or text that fails to parse as a
     * JSON object gives an empty map.
     */
    public static Map<String, String> jsonToMap(String param) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject;
        try {
            if (param != null) {
                jsonObject = new JSONObject(param);
                for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    String value = jsonObject.getString(key);
                    map.put(key, value);
                }
            }

        } catch (JSONException exception) {
            DebugLog.logException(exception);
        }

        return map;
    }

    public static String formatColorHex(int color) {
        // Drops the alpha byte: 0xFF336699 becomes "#336699".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Resets the account summary, rewards and global resources singletons and clears the customer
     * notice and mission caches.
     */
    public static void clearCachedData(Context context) {
        AccountSummary.getInstance(context).resetInstance();
        MyRewards.getInstance(context).resetInstance();
        GlobalResources.getInstance().resetInstance();

        CustomerNoticeManager.getInstance(context).clear();
        MissionCache.getInstance(context).clear();
    }

    /**
     * Rebuilds url2's query: url2's own parameters first, then url1's parameters. token and
     * loggedin (any case) are skipped, names url2 already has and names not in excludeParams get a
     * "urlparam_" prefix, and names in excludeParams keep their name. Example: url1
     * "a?x=1&y=2&token=t", url2 "b?y=9", excludeParams [x] gives y=9, urlparam_y=2 and x=1.
     */
    public static String mergeQueryParams(String url1, String url2, List<String> excludeParams) {
        if(url2 == null)
            return "";

        if(url1 == null)
            return url2;

        // *** init params ***//
        Uri srcUri = Uri.parse(url1);
        List<String> pathList = srcUri.getPathSegments();
        Set<String> srcParamKeys;

        // With no source query there is nothing to merge, so url2 is returned as given.
        if(srcUri.getQuery() == null)
            return url2;
        if(srcUri.getQuery().isEmpty())
            return url2;

        Uri destUri = Uri.parse(url2);
        Set<String> destParamKeys;

        // *** get params ***//
        srcParamKeys = srcUri.getQueryParameterNames();
        destParamKeys = destUri.getQueryParameterNames();

        Uri.Builder builder = destUri.buildUpon();
        // The query is cleared and rebuilt because getQueryParameter returns only the first value,
        // so a repeated key in either URL keeps one value.
        builder.query("");

        // *** keep existing params ***//
        for(String key : destParamKeys) {
            String value = destUri.getQueryParameter(key);
            builder.appendQueryParameter(key, value);
        }

        for(String key : srcParamKeys) {
            // *** exclusion checking ***//
            if(key.equalsIgnoreCase("token"))
                continue;
            if(key.equalsIgnoreCase("loggedin"))
                continue;

            // *** append params ***//
            if(!destParamKeys.isEmpty() && destParamKeys.contains(key)) {
                String value = srcUri.getQueryParameter(key);
                builder.appendQueryParameter("urlparam_" + key, value);
                continue;
            }

            // excludeParams must be non-null whenever a source key besides token or loggedin
            // reaches this check.
            if(!excludeParams.isEmpty() && excludeParams.contains(key)) {
                String value = srcUri.getQueryParameter(key);
                builder.appendQueryParameter(key, value);
                continue;
            }

            String value_1 = srcUri.getQueryParameter(key);
            builder.appendQueryParameter("urlparam_" + key, value_1);
        }

        return builder.build().toString();
    }

    /**
     * Fails if any character repeats more than three times in a row ("aaaa" fails, "aaa" passes).
     * It also fails if five characters, once sorted, have numeric values that rise by one each
     * step, so "52413" fails like "12345".
     */
    public static boolean isSafeSequence(String input) {
        char[] chars = input.toCharArray();
        int count = 1;
        char prevChar = '\0';

        // check duplicate
        for(int i=0; i<chars.length; i++) {
            char current = chars[i];
            if(current != prevChar) {
                count = 1;
                prevChar = current;
            }else if(++count > 3)
                return false;
        }

        // check serial number
        count = 1;
        // The repeat check above must run before this sort, because sorting would group repeats
        // that were not adjacent. Equal neighbours reset the run, since curr + 1 differs from
        // next.
        Arrays.sort(chars);
        for(int i=0; i<chars.length-1; i++) {
            // Character.getNumericValue gives letters 10 to 35, so "abcde" counts as a rising run
            // too.
            int curr = Character.getNumericValue(chars[i]);
            int next = Character.getNumericValue(chars[i+1]);

            if(curr + 1 == next)
                count++;
            else count = 1;

            if(count > 4)
                return false;
        }

        return true;
    }

    /**
     * Null or empty gives "", and one item comes back as is. Otherwise items are joined with the
     * localized separator and the localized "and" before the last, each padded with spaces.
     * Example: ["A","B","C"] gives "A <separator> B <and> C".
     */
    public static String joinWithConjunction(List<String> items, Context context) {
        String result = "";

        if(items == null)
            return "";
        switch (items.size()) {
            case 0:
                break;
            case 1:
                result = items.get(0);
                break;
            default:
                for(int i=0; i<items.size(); i++) {
                    if(i == 0) {
                        result = items.get(i);
                    }else if(i == items.size()-1) {
                        result += " " + context.getString(R.string.common_and) + " " + items.get(i);
                    }else
                        result += " " + context.getString(R.string.common_separate) + " " + items.get(i);
                }
                break;
        }

        return result;
    }
}
