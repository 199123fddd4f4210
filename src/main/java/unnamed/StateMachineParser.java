/*
 * Builds a StateMachine from XML bytes. The root is a statemachine element whose states children
 * list state elements, each made by the state factory from its id, with transition children that
 * give id, target and action. Parsed states go into the static table from
 * StateMachine.getStates(), keyed by name, and resetToStart runs only after every states block has
 * been read.
 */
package unnamed;

import java.io.ByteArrayInputStream;

final class StateMachineParser {
   private XmlTagReader xmlReader;
   private StateMachine machine = null;

   public StateMachineParser() {
   }

   /**
    * Any exception is printed and swallowed. An unknown state id stops parsing, so the machine is
    * returned without resetToStart, and states parsed earlier stay in the shared table. The result
    * is null when the root tag is not statemachine and no earlier parse set the field.
    */
   public final StateMachine parse(byte[] data) {
      try {
         ByteArrayInputStream input = new ByteArrayInputStream(data);
         this.xmlReader = new XmlTagReader(input, "UTF-8", 100);
         if(this.xmlReader.nextTag().equals("statemachine")) {
            this.machine = new StateMachine();

            String tag;
            while((tag = this.xmlReader.nextChildTag("statemachine")) != null) {
               if(tag.equals("states")) {
                  this.parseStates();
               }
            }

            this.machine.resetToStart();
         }
      } catch (Throwable error) {
         error.printStackTrace();
      }

      return this.machine;
   }

   private void parseStates() {
      String tag;
      while((tag = this.xmlReader.nextChildTag("states")) != null) {
         if(tag.equals("state")) {
            String stateId = this.xmlReader.getAttribute("id");
            AbstractState state;
            if((state = AbstractStateFactory.getInstance().createState(stateId)) == null) {
               throw new RuntimeException("Unknown state " + stateId);
            }

            state.setName(stateId);
            this.xmlReader.getBooleanAttribute("default");
            ObjectList transitions = new ObjectList();

            String childTag;
            while((childTag = this.xmlReader.nextChildTag("state")) != null) {
               if(childTag.equals("transition")) {
                  Transition transition;
                  (transition = new Transition()).setName(this.xmlReader.getAttribute("id"));
                  transition.setTarget(this.xmlReader.getAttribute("to"));
                  transition.setAction(this.xmlReader.getAttribute("action"));
                  transitions.add(transition);
               }
            }

            Transition[] transitionArray = new Transition[transitions.size()];
            transitions.copyTo(transitionArray);
            state.addTransitions(transitionArray);

            // A later state with the same id replaces the earlier one in the shared table.
            StateMachine.getStates().put(state.getName(), state);
         }
      }

   }
}
