package unnamed;

public final class ActionParser
{
   private int actionType;
   private String[] arguments;
   
   public ActionParser() {
      this.actionType = 0;
   }
   
   public static ActionParser parse(final String s) {
      ActionParser parser = null;
      if (s != null) {
         if (s.startsWith("@action:")) {
            parser = new ActionParser();
            final String substring = s.substring("@action:".length(), s.indexOf("("));
            final String substring2 = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
            parser.arguments = StringUtils.split(substring2, ",");
            // Names other than exit and showPopup keep actionType 0.
            if (substring.equals("exit")) {
               parser.actionType = 1;
            }
            else if (substring.equals("showPopup")) {
               parser.actionType = 10;
            }
         }
      }
      return parser;
   }
}
