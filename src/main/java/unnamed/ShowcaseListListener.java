/*
 * Handles showcase list commands for a VodDrawer: 1001 and 1020 open the program of the promo's
 * current entry and consume the event. 1021 clears the drawer's paused flag without consuming the
 * event. Other commands pass through.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ShowcaseListListener implements ComponentHandler {
    private final VodDrawer owner;

    ShowcaseListListener(VodDrawer owner) {
        this.owner = owner;
    }

    public final boolean handle(Component sender,
            int commandId,
            String commandLabel,
            Object payload) {
        boolean usedEvent = false;
        switch (commandId) {
            case 1001:
            case 1020:
                // The promo's current entry must be a ProgramAssetProvider or the cast throws.
                ProgramAssetProvider assetProvider = (ProgramAssetProvider) MediaCenter.mainController
                        .getShowcasePromo().current();
                MediaCenter.mainController.openItem(assetProvider.getProgram());
                usedEvent = true;
                break;
            case 1021:
                owner.paused = false;
                break;
            default:
        }
        return usedEvent;
    }
}
