/*
 * Turns a UserInfo record plus a UserInfoConfig option catalogue into display strings for a
 * profile screen, and maps selected display values back to option keys. Most single-field
 * formatters return "" (some return null) for a null record or an unset field, and treat 0 as
 * unset via zero(). Coded fields are resolved by scanning the matching OptionInfo array for an
 * equal key, and multi-value fields are joined with a separator string resource. buildProfileItems
 * calls these formatters, then assembles an ordered PhotoItem list. Each item's boolean is true
 * for a real value and false for a placeholder, and which items appear depends on info.sex. The
 * to*Keys and get*Names methods go the other way, from display values back to keys and from the
 * catalogue to name arrays.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.profile.model.PhotoItem;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.AddressFormatter;
import com.netease.service.helper.DateFormatter;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.OptionInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfileFormatter {

    /**
     * Shared comparison value meaning "not set" for numeric profile fields and empty option
     * arrays.
     */
    public static int zero(){
        return 0;
    }

    public static String formatBirthday(UserInfo info) {
        // A birthday of 0 counts as unset and yields "" rather than a formatted epoch date.
        return  info != null && info.birthday != zero() ? DateFormatter.formatFullDate(info.birthday) : "";
    }
    public static String formatAge(UserInfo info) {
        // Unlike height or weight, an age of 0 is still formatted with the unit suffix; only a
        // null record gives "".
        return  info != null ? info.age + EngagementApp.getInstance().getResources().getString(R.string.string_766819) : "";
    }
    public static String formatHeight(UserInfo info) {
        return info != null && info.height != zero() ? info.height + "CM" : "";
    }
    public static String formatWeight(UserInfo info) {
        return info != null && info.weight != zero() ? info.weight + "KG" : "";
    }
    /**
     * Builds bust, cup name and dash-joined waist and hip, skipping unset parts; for example bust
     * 86, a cup key with name C, waist 60 and hip 88 give "86C-60-88", while an unset bust and cup
     * give "-60-88".
     */
    public static String formatMeasurements(UserInfo info, UserInfoConfig config) {
        if(config == null || info == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if(info.bust != zero()) {
            buffer.append(info.bust);
        }
        if (info.cup != zero()) {
            buffer.append(findCupName(info.cup, config));
        }
        if (info.waist != zero()) {
            buffer.append("-" + info.waist);
        }
        if (info.hip != zero()) {
            buffer.append("-" + info.hip);
        }
        return buffer.toString();
    }
    /**
     * Runs exactly the same steps as formatMeasurements and returns the same string for the same
     * inputs.
     */
    public static String formatBodyShape(UserInfo info, UserInfoConfig config){
        if(config == null || info == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if(info.bust != zero()) {
            buffer.append(info.bust);
        }
        if (info.cup != zero()) {
            buffer.append(findCupName(info.cup, config));
        }
        if (info.waist != zero()) {
            buffer.append("-" + info.waist);
        }
        if (info.hip != zero()) {
            buffer.append("-" + info.hip);
        }
        return buffer.toString();
    }
    /**
     * config must be non-null even though only the birthday is read; an unset birthday of 0 is
     * interpreted as that instant in the default time zone rather than skipped.
     */
    public static String formatZodiac(UserInfo info, UserInfoConfig config){
        if(config == null || info == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(info.birthday);
        // Calendar.MONTH is zero-based, hence the +1; a birthday on 21 March gives month 3, day
        // 21, which the third branch of zodiacSign accepts.
        return zodiacSign(calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
    }
    // Picks the sign string whose date range contains the given month and day
    public static String zodiacSign(int month, int day){
        // Ranges are tested top to bottom. January is split between the first branch (day 20
        // onward) and the last (day 19 and earlier), so every month from 1 to 12 matches some
        // branch, and "" comes back only for months outside that span.
        return (month==1 && day>=20 || month==2 && day<=18) ? EngagementApp.getInstance().getResources().getString(R.string.string_886135871):
                (month==2 && day>=19 || month==3 && day<=20) ? EngagementApp.getInstance().getResources().getString(R.string.string_709725101):
                        (month==3 && day>=21 || month==4 && day<=19) ? EngagementApp.getInstance().getResources().getString(R.string.string_967177962):
                                (month==4 && day>=20 || month==5 && day<=20) ? EngagementApp.getInstance().getResources().getString(R.string.string_1172352423):
                                        (month==5 && day>=21 || month==6 && day<=21) ? EngagementApp.getInstance().getResources().getString(R.string.string_693691777):
                                                (month==6 && day>=22 || month==7 && day<=22) ? EngagementApp.getInstance().getResources().getString(R.string.string_781777998):
                                                        (month==7 && day>=23 || month==8 && day<=22) ? EngagementApp.getInstance().getResources().getString(R.string.string_931126047):
                                                                (month==8 && day>=23 || month==9 && day<=22) ? EngagementApp.getInstance().getResources().getString(R.string.string_733034156):
                                                                        (month==9 && day>=23 || month==10 && day<=22) ? EngagementApp.getInstance().getResources().getString(R.string.string_742117528):
                                                                                (month==10 && day>=23 || month==11 && day<=21) ? EngagementApp.getInstance().getResources().getString(R.string.string_745417602) :
                                                                                        (month==11 && day>=22 || month==12 && day<=21) ? EngagementApp.getInstance().getResources().getString(R.string.string_758089348) :
                                                                                                (month==12 && day>=22 || month==1 && day<=19) ? EngagementApp.getInstance().getResources().getString(R.string.string_829340771): "";
    }
    /**
     * Looks up the stored constellation key in the catalogue instead of deriving it from the
     * birthday as formatZodiac does; it returns null when no option has that key.
     */
    public static String formatConstellation(UserInfo info, UserInfoConfig config){
        if(config == null || info == null) {
            return null;
        }
        for(OptionInfo optionInfo : config.getConstellation()){
            if(optionInfo.getKey() == info.constellation){
                return optionInfo.getValue();
            }
        }
        return null;
    }
    public static String getIntroduce(UserInfo info){
        return info != null ? info.introduce : null;
    }

    /**
     * userInfoConfig must be non-null; it returns the first option whose key equals cup, or ""
     * when the list is missing, empty or has no match.
     */
    public static String findCupName(int cup, UserInfoConfig userInfoConfig) {
        if(userInfoConfig.getCup() == null || userInfoConfig.getCup().length == zero()) {
            return "";
        }
        for (OptionInfo info : userInfoConfig.getCup()) {
            if(info.getKey() == cup){
                return info.getValue();
            }
        }
        return "";
    }

    /**
     * Same lookup as findCupName over the satisfied-part options.
     */
    public static String findSatisfiedPartName(int satisfiedPart, UserInfoConfig userInfoConfig) {
        if(userInfoConfig.getSatisfiedPart() == null || userInfoConfig.getSatisfiedPart().length == zero()) {
            return "";
        }
        for (OptionInfo info : userInfoConfig.getSatisfiedPart()) {
            if(info.getKey() == satisfiedPart){
                return info.getValue();
            }
        }
        return "";
    }
    /**
     * Same lookup as findCupName over the income options.
     */
    public static String findIncomeName(int income, UserInfoConfig userInfoConfig) {
        if(userInfoConfig.getIncome() == null || userInfoConfig.getIncome().length == zero()) {
            return "";
        }
        for (OptionInfo info : userInfoConfig.getIncome()) {
            if(info.getKey() == income){
                return info.getValue();
                 
            }
        }
        return "";
    }

    /**
     * Returns "" rather than null when neither branch appends anything, so callers test with
     * TextUtils.isEmpty.
     */
    public static String formatLocation(Context context, UserInfo info){
        if(info == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        String provinceName = AddressFormatter.getProvinceName(context, info.province);
        String cityName = AddressFormatter.getCityName(context,info.province,info.city);
        String province = DensityUtils.stripSuffix(provinceName);
        // Province code 100000 ignores the looked-up names and uses the record's own countryName,
        // or a localized fallback, plus its cityName when that differs from the country.
        if (info.province == 100000) {
            if (!TextUtils.isEmpty(info.countryName)) {
                buffer.append(info.countryName);
            } else {
                buffer.append(context.getResources().getString(R.string.location_outsea));
            }
            if (!TextUtils.isEmpty(info.cityName) && !TextUtils.equals(info.cityName, info.countryName)) {
                buffer.append(" ");
                buffer.append(info.cityName);
            }
        } else {
            if (!TextUtils.isEmpty(provinceName)) {
                // Writes the suffix-stripped province name minus its final character. A city equal
                // to the province name, compared before any trimming, is not repeated; otherwise
                // the city is appended, also minus its final character.
                buffer.append(province.substring(0, province.length() - 1));
            }
            if (!TextUtils.isEmpty(cityName) && !provinceName.equalsIgnoreCase(cityName)) {
                buffer.append(" ");
                buffer.append(cityName.substring(0, cityName.length() - 1));
            }
        }
        return buffer.toString();
    }

    /**
     * Returns null for a null config or an empty list, and getHobbyFemale() itself must be
     * non-null; the list keeps catalogue order.
     */
    public static List<String> getHobbyFemaleValues(UserInfoConfig config) {
        if(config == null || config.getHobbyFemale().length == 0) {
            return null;
        }
        List<String> hobby = new ArrayList<String>();
        for(int i = 0; i < config.getHobbyFemale().length; i++) {
            hobby.add(config.getHobbyFemale()[i].getValue());
        }
        return hobby;
    }
    public static List<String> getHobbyMaleValues(UserInfoConfig config) {
        if(config == null || config.getHobbyMale().length == 0) {
            return null;
        }
        List<String> hobby = new ArrayList<String>();
        for(int i = 0; i < config.getHobbyMale().length; i++) {
            hobby.add(config.getHobbyMale()[i].getValue());
        }
        return hobby;
    }
    public static List<String> getFavorDateValues(UserInfoConfig config) {
        if(config == null || config.getFavorDate().length == 0) {
            return null;
        }
        List<String> favorDate = new ArrayList<String>();
        for(int i = 0; i < config.getFavorDate().length; i++) {
            favorDate.add(config.getFavorDate()[i].getValue());
        }
        return favorDate;
    }
    /**
     * Same extraction as the list helpers but returns an array, so index i matches
     * getSatisfiedPart()[i].
     */
    public static String[] getSatisfiedPartValues(UserInfoConfig config) {
        if(config == null || config.getSatisfiedPart().length == 0) {
            return null;
        }
        String[] satisfiedPart = new String[config.getSatisfiedPart().length];
        for(int i = 0; i < config.getSatisfiedPart().length; i++) {
            satisfiedPart[i] = config.getSatisfiedPart()[i].getValue();
        }
        return satisfiedPart;
    }
    public static  List<String> getSkillValues(UserInfoConfig config) {
        if(config == null || config.getSkill().length == 0) {
            return null;
        }
        List<String> skills = new ArrayList<String>();
        for(int i = 0; i < config.getSkill().length; i++) {
            skills.add(config.getSkill()[i].getValue());
        }
        return skills;
    }
    /**
     * The value list only guards against a missing catalogue; info must be non-null. Each code in
     * info.hobby is resolved to its first matching option, and codes with no option are skipped.
     * The separator is appended after every value and the final character is then deleted; for
     * example codes 3 and 7 naming a and b give a, separator, b. That trim removes the whole
     * trailing separator only when the separator resource is one character long.
     */
    public static String formatHobbiesFemale(UserInfo info, UserInfoConfig config) {
        List<String> hobbyList = getHobbyFemaleValues(config);
        if(hobbyList == null) {
            return "";
        }
        if (info.hobby == null || info.hobby.length==0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int code : info.hobby) {
            for (OptionInfo option : config.getHobbyFemale()) {
                if (code == option.getKey()) {
                    buffer.append(option.getValue()).append(EngagementApp.getInstance().getResources().getString(R.string.string_2056760));
                    break;
                }
            }
        }
        if (buffer.length() > 0) {
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }
    /**
     * Reads the same info.hobby codes as formatHobbiesFemale but resolves them against the male
     * option list.
     */
    public static String formatHobbiesMale(UserInfo info, UserInfoConfig config) {
        List<String> hobbyList = getHobbyMaleValues(config);
        if(hobbyList == null) {
            return "";
        }
        if (info.hobby == null || info.hobby.length==0 ) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int code : info.hobby) {
            for (OptionInfo option : config.getHobbyMale()) {
                if (code == option.getKey()) {
                    buffer.append(option.getValue()).append(EngagementApp.getInstance().getResources().getString(R.string.string_2056760));
                    break;
                }
            }
        }
        if (buffer.length() > 0) {
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }
    /**
     * Same resolve, join and trim steps as formatHobbiesFemale over info.favorDate and the
     * favor-date options.
     */
    public static String formatFavorDates(UserInfo info, UserInfoConfig config) {
        List<String> favorDateList = getFavorDateValues(config);
        if(favorDateList == null) {
            return "";
        }
        if (info.favorDate == null || info.favorDate.length==0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int code : info.favorDate) {
            for (OptionInfo option : config.getFavorDate()) {
                if (code == option.getKey()) {
                    buffer.append(option.getValue()).append(EngagementApp.getInstance().getResources().getString(R.string.string_2056760));
                    break;
                }
            }
        }
        if (buffer.length() > 0) {
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }
    /**
     * Joins the options for keyArray with the separator and starts a new line whenever the next
     * value plus one would exceed nWidth. The separator counts as one unit and unknown keys are
     * skipped. For example, width 10 and values abc, defg, hijkl: 0+3+1 fits with no separator
     * (length 3), then 3+4+1=8 fits with a separator (length 8), then 8+5+1=14 breaks the line,
     * giving abc, separator, defg, newline, hijkl.
     */
    public static String formatOptionsWrapped(int nWidth, int[] keyArray, OptionInfo[] optionInfos) {
        if (optionInfos == null || keyArray == null ||  keyArray.length==0 || nWidth==0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        int nTempLength = 0;
        for (int key : keyArray) {
            OptionInfo option = findOptionByKey(optionInfos, key);
            if (option != null) {
                if (nTempLength + option.getValue().length() + 1 > nWidth) {
                    nTempLength = 0;
                    buffer.append("\n");
                } else if(nTempLength != zero()){
                    nTempLength++;
                    buffer.append(EngagementApp.getInstance().getResources().getString(R.string.string_2056760));
                }
                nTempLength += option.getValue().length();
                buffer.append(option.getValue());
            }
        }
        return buffer.toString();
    }

    /**
     * Linear scan returning the first option with that key, or null; optionInfos must be non-null,
     * which formatOptionsWrapped checks first.
     */
    private static OptionInfo findOptionByKey(OptionInfo[] optionInfos, int key) {
        for (OptionInfo info : optionInfos) {
            if (key == info.getKey()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same resolve, join and trim steps as formatHobbiesFemale over info.skill and the skill
     * options.
     */
    public static String formatSkills(UserInfo info, UserInfoConfig config) {
        List<String> skillList = getSkillValues(config);
        if(skillList == null) {
            return "";
        }
        if (info.skill == null || info.skill.length==0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int code : info.skill) {
            for (OptionInfo option : config.getSkill()) {
                if (code == option.getKey()) {
                    buffer.append(option.getValue()).append(EngagementApp.getInstance().getResources().getString(R.string.string_2056760));
                    break;
                }
            }
        }
        if (buffer.length() > 0) {
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }
    /**
     * info must be non-null since its level and uid are read directly. Items come in a fixed
     * order: level, birthday or age, location, zodiac, introduction, height, sex-specific items,
     * favor dates, hobbies, skills. Consumers indexing by position must therefore account for the
     * length changing with info.sex.
     */
    public static List<PhotoItem> buildProfileItems(Context context, UserInfo info, UserInfoConfig userInfoConfig) {
        List<PhotoItem> items = new ArrayList<PhotoItem>();

        String levelText = String.format(context.getResources().getString(R.string.level_num), info.level);
        PhotoItem levelItem = new PhotoItem(levelText, true);
        items.add(levelItem);
        // True when the record is the signed-in account; this picks birthday over age and "please
        // select" style prompts over the placeholders shown to other viewers.
        boolean isMine = info.uid == AccountManager.getInstance().getUserIdLong();
        String birthdayStr = formatBirthday(info);
        String ageStr = formatAge(info);
        String locationStr = formatLocation(context, info);
        String starStr = formatZodiac(info, userInfoConfig);
        String introduceStr = getIntroduce(info);
        String heightStr = formatHeight(info);
        String weightStr = formatWeight(info);
        String bodyStr = formatMeasurements(info, userInfoConfig);
        String satisfiedPartStr = findSatisfiedPartName(info.satisfiedPart, userInfoConfig);
        String incomeStr = findIncomeName(info.income, userInfoConfig);
        String favorDateStr = formatFavorDates(info, userInfoConfig);
        String hobbyMaleStr = formatHobbiesMale(info, userInfoConfig);
        String hobbyFemaleStr = formatHobbiesFemale(info, userInfoConfig);
        String skillStr = formatSkills(info, userInfoConfig);
        // The owner sees the birthday or a selection prompt; anyone else sees the age, or a
        // placeholder formatted with age 0.
        if (isMine) {
            if (!TextUtils.isEmpty(birthdayStr)) {
                PhotoItem birthdayItem = new PhotoItem(birthdayStr, true);
                items.add(birthdayItem);
            } else {
                PhotoItem birthdayItem = new PhotoItem(context.getString(R.string.select_please), false);
                items.add(birthdayItem);
            }
        } else {
            if (!TextUtils.isEmpty(ageStr)) {
                PhotoItem ageItem = new PhotoItem(ageStr, true);
                items.add(ageItem);
            } else {
                PhotoItem ageItem = new PhotoItem(context.getString(R.string.age_unit, 0), false);
                items.add(ageItem);
            }
        }
        // For other viewers an empty location yields an empty placeholder item rather than no
        // item, which keeps the positions stable.
        if (TextUtils.isEmpty(locationStr)) {
            PhotoItem locationItem = new PhotoItem(isMine?context.getString(R.string.no_outside):"", false);
            items.add(locationItem);
        } else {
            PhotoItem locationItem = new PhotoItem(locationStr, true);
            items.add(locationItem);
        }
        if (TextUtils.isEmpty(starStr)) {
            PhotoItem itemStar = new PhotoItem(isMine? context.getString(R.string.select_please):"",false);
            items.add(itemStar);
        } else {
            PhotoItem itemStar = new PhotoItem(starStr,true);
            items.add(itemStar);
        }
        // An empty introduction gets a placeholder chosen by sex 0 or 1, and the owner's prompt
        // overrides both. Any other sex value keeps the empty introduction text itself.
        if (TextUtils.isEmpty(introduceStr)) {
            String remarkStr = introduceStr;
            if (info.sex == 0) {
                remarkStr = EngagementApp.getInstance().getResources().getString(R.string.string_1558029284);
            } else if (info.sex == 1) {
                remarkStr = EngagementApp.getInstance().getResources().getString(R.string.string_1630500289);
            }
            if(isMine) {
                remarkStr = EngagementApp.getInstance().getResources().getString(R.string.string_537619040);
            }
            PhotoItem remarkItem = new PhotoItem(remarkStr, false);
            items.add(remarkItem);
        } else {
            PhotoItem remarkItem = new PhotoItem(introduceStr, true);
            items.add(remarkItem);
        }
        if (TextUtils.isEmpty(heightStr)) {
            PhotoItem heightItem = new PhotoItem(isMine? context.getString(R.string.select_please)

                    :EngagementApp.getInstance().getResources().getString(R.string.string_21388887), false);
            items.add(heightItem);
        } else {
            PhotoItem heightItem = new PhotoItem(heightStr, true);
            items.add(heightItem);
        }
        // sex 0 adds weight, measurements and satisfied part; sex 1 adds only income; any other
        // value adds none of these.
        if (info.sex == 0) {
            if (TextUtils.isEmpty(weightStr)) {
                PhotoItem itemW = new PhotoItem(isMine? context.getString(R.string.select_please)
                        :EngagementApp.getInstance().getResources().getString(R.string.string_21388887), false);
                items.add(itemW);
            } else {
                PhotoItem itemW = new PhotoItem(weightStr, true);
                items.add(itemW);
            }
            if (TextUtils.isEmpty(bodyStr)) {
                PhotoItem bodyItem = new PhotoItem(isMine? context.getString(R.string.select_please)
                        :EngagementApp.getInstance().getResources().getString(R.string.string_21388887), false);
                items.add(bodyItem);
            } else {
                PhotoItem bodyItem = new PhotoItem(bodyStr, true);
                items.add(bodyItem);
            }
            if (TextUtils.isEmpty(satisfiedPartStr)) {
                PhotoItem partItem = new PhotoItem(isMine? context.getString(R.string.select_please)
                        :EngagementApp.getInstance().getResources().getString(R.string.string_21388887), false);
                items.add(partItem);
            } else {
                PhotoItem partItem = new PhotoItem(satisfiedPartStr, true);
                items.add(partItem);
            }
        } else if (info.sex == 1) {
            if (TextUtils.isEmpty(incomeStr)) {
                PhotoItem incomeItem = new PhotoItem(isMine? context.getString(R.string.select_please)
                        :EngagementApp.getInstance().getResources().getString(R.string.string_21388887), false);
                items.add(incomeItem);
            } else {
                PhotoItem incomeItem = new PhotoItem(incomeStr, true);
                items.add(incomeItem);
            }
        }
        // Favor dates are always added, with their own placeholder resource for other viewers.
        if (TextUtils.isEmpty(favorDateStr)) {
            PhotoItem dateItem = new PhotoItem(isMine? context.getString(R.string.select_please)
                    :EngagementApp.getInstance().getResources().getString(R.string.string_21407549), false);
            items.add(dateItem);
        } else {
            PhotoItem dateItem = new PhotoItem(favorDateStr, true);
            items.add(dateItem);
        }
        // The hobby item reads the female or male option list according to sex; other sex values
        // add no hobby item.
        if (info.sex == 0) {
            if (TextUtils.isEmpty(hobbyFemaleStr)) {
                PhotoItem itemLove = new PhotoItem(isMine? context.getString(R.string.select_please)
                        :EngagementApp.getInstance().getResources().getString(R.string.string_21407549), false);
                items.add(itemLove);
            } else {
                PhotoItem itemLove = new PhotoItem(hobbyFemaleStr,true);
                items.add(itemLove);
            }
        } else if (info.sex == 1){
            if (TextUtils.isEmpty(hobbyMaleStr)) {
                PhotoItem hobbyItem = new PhotoItem(isMine? context.getString(R.string.select_please)
                        :EngagementApp.getInstance().getResources().getString(R.string.string_21407549), false);
                items.add(hobbyItem);
            } else {
                PhotoItem hobbyItem = new PhotoItem(hobbyMaleStr, true);
                items.add(hobbyItem);
            }
        }
        if (TextUtils.isEmpty(skillStr)) {
            PhotoItem skillItem = new PhotoItem(isMine? context.getString(R.string.select_please)
                    :EngagementApp.getInstance().getResources().getString(R.string.string_21407549), false);
            items.add(skillItem);
        } else {
            PhotoItem skillItem = new PhotoItem(skillStr, true);
            items.add(skillItem);
        }
        return items;
    }
    /**
     * Reverse mapping from display value to key using exact, case-sensitive equals; favorDates
     * must be non-null. Unmatched values stay 0 in their slot, so values x and y with only x known
     * give the key of x followed by 0.
     */
    public static int[] toFavorDateKeys(List<String> favorDates, UserInfoConfig config) {
        if (config == null) {
            return null;
        }
        int[] keys = new int[favorDates.size()];
        for (int i = 0; i < favorDates.size(); i++) {
            for (OptionInfo optionInfo : config.getFavorDate()) {
                if (favorDates.get(i).equals(optionInfo.getValue())) {
                    keys[i] = optionInfo.getKey();
                    break;
                }
            }
        }
        return keys;
    }
    /**
     * Same reverse mapping as toFavorDateKeys over the female hobby options.
     */
    public static int[] toHobbyFemaleKeys(List<String> hobby, UserInfoConfig config) {
        if (config == null) {
            return null;
        }
        int[] keys = new int[hobby.size()];
        for (int i = 0; i < hobby.size(); i++) {
            for (OptionInfo optionInfo : config.getHobbyFemale()) {
                if (hobby.get(i).equals(optionInfo.getValue())) {
                    keys[i] = optionInfo.getKey();
                    break;
                }
            }
        }
        return keys;
    }
    /**
     * Same reverse mapping as toFavorDateKeys over the male hobby options.
     */
    public static int[] toHobbyMaleKeys(List<String> hobby, UserInfoConfig config) {
        if (config == null) {
            return null;
        }
        int[] keys = new int[hobby.size()];
        for (int i = 0; i < hobby.size(); i++) {
            for (OptionInfo optionInfo : config.getHobbyMale()) {
                if (hobby.get(i).equals(optionInfo.getValue())) {
                    keys[i] = optionInfo.getKey();
                    break;
                }
            }
        }
        return keys;
    }
    /**
     * Same reverse mapping as toFavorDateKeys over the skill options.
     */
    public static int[] toSkillKeys(List<String> skill, UserInfoConfig config) {
        if (config == null) {
            return null;
        }
        int[] keys = new int[skill.size()];
        for (int i = 0; i < skill.size(); i++) {
            for (OptionInfo optionInfo : config.getSkill()) {
                if (skill.get(i).equals(optionInfo.getValue())) {
                    keys[i] = optionInfo.getKey();
                    break;
                }
            }
        }
        return keys;
    }

    /**
     * Names come out in catalogue order, so position i pairs with getCup()[i]. The result is null
     * when the config or list is missing, and an empty array for an empty list.
     */
    public static String[] getCupNames(UserInfoConfig userInfoConfig) {
        String[] cupNames = null;
        if(userInfoConfig != null && userInfoConfig.getCup() != null) {
            cupNames = new String[userInfoConfig.getCup().length];
            int i = 0;
            for(OptionInfo optionInfo : userInfoConfig.getCup()) {
                cupNames[i] = optionInfo.getValue();
                i++;
            }
        }
        return cupNames;
    }
    /**
     * Same extraction as getCupNames over the income options.
     */
    public static String[] getIncomeNames(UserInfoConfig userInfoConfig) {
        String[] incomeNames = null;
        if(userInfoConfig != null && userInfoConfig.getIncome() != null) {
            incomeNames = new String[userInfoConfig.getIncome().length];
            int i = 0;
            for(OptionInfo optionInfo : userInfoConfig.getIncome()) {
                incomeNames[i] = optionInfo.getValue();
                i++;
            }
        }
        return incomeNames;
    }
    /**
     * Same extraction as getCupNames over the constellation options.
     */
    public static String[] getConstellationNames(UserInfoConfig userInfoConfig) {
        String[] conNames = null;
        if(userInfoConfig != null && userInfoConfig.getConstellation() != null) {
            conNames = new String[userInfoConfig.getConstellation().length];
            int i = 0;
            for(OptionInfo optionInfo : userInfoConfig.getConstellation()) {
                conNames[i] = optionInfo.getValue();
                i++;
            }
        }
        return conNames;
    }

}
