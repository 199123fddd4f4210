/*
 * Turns a string of the form "@action:name(args)" into an action type and an argument array from
 * StringUtils.split on ','; null or unprefixed strings give null.
 */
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
            // Needs a '(' and a later ')'; otherwise substring throws. Any name other than exit or
            // showPopup keeps type 0.
            final String name = s.substring("@action:".length(), s.indexOf("("));
            final String argumentList = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
            parser.arguments = StringUtils.split(argumentList, ",");
            if (name.equals("exit")) {
               parser.actionType = 1;
            }
            else if (name.equals("showPopup")) {
               parser.actionType = 10;
            }
         }
      }
      return parser;
   }
}
