/*
 * Loads month names from a bundled properties resource chosen by localeSuffix, splitting its
 * months and shortMonths entries on commas into the package-visible arrays. Both arrays are set
 * once, in the constructor.
 */
package unnamed;

public final class DateSymbols {
    /**
     * The suffix is placed between the resource base path and ".properties" to pick the file.
     */
    private String localeSuffix = "_en_EN";
    String[] months;
    String[] shortMonths;

    public DateSymbols() {
        months = null;
        shortMonths = null;
        PropertyFile dictionary = new PropertyFile();
        dictionary.load(getClass().getResourceAsStream(new StringBuffer()
                .append("/com/beeweeb/mat3/util/dateFormatSymbols")
                .append(localeSuffix)
                .append(".properties").toString()));
        months = StringUtils.split(dictionary.getProperty("months"), ",");
        shortMonths = StringUtils.split(dictionary.getProperty("shortMonths"),
                ",");
        String[] weekdays = StringUtils.split(dictionary
                .getProperty("weekdays"),
                ",");
        String[] shortWeekdays = StringUtils.split(dictionary
                .getProperty("shortWeekdays"),
                ",");
    }
}
