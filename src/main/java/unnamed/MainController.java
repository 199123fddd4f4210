/*
 * Central coordinator between the screens and the catalog service. It builds the shared
 * MmsActionClient and the fixed catalog root queries, and sends search, item URL, purchase and PIN
 * requests. Each request task is bound to a handler that receives the result and is tied to the
 * list, ring, carousel or navigator it belongs to. Selecting an item always passes through
 * navigateTo, which either opens the confirmation dialogs, sends a playback request through
 * handleItemSelected, or restarts at the splash. The static currentState chooses which request
 * handleItemSelected sends and which adapters clearPending wakes. Images are looked up in a memory
 * table, then a record store, then a registry fallback.
 */
package unnamed;

import com.lorvozo.mat3.engine.ApplicationMidlet;
import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MediaController;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Singleton that holds the catalog client, the app context, and the lists, carousels and result
 * handlers the screens read. currentState is static and shared by every caller, so all code paths
 * that set it race on the same value.
 */
public final class MainController {
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static MainController instance = null;
    private static MmsActionClient catalogClient;
    /**
     * Indexes in this ring match indexes in liveItems, and openItemAt relies on that to pair each
     * channel with its ring entry.
     */
    private final ChannelRing liveChannelList = new ChannelRing(ProgramInfo.createTv());
    private final Carousel liveChannelPromo = new Carousel("DEFTVpromo");
    private final ChannelRing musicChannelList = new ChannelRing(ProgramInfo.createMusic());
    private final Carousel musicPromo = new Carousel("DEFTVpromo");
    private final CatalogNavigator vodCatalog = new CatalogNavigator();
    private final Carousel vodPromo = new Carousel("DEFTVpromo");
    private final Carousel showcasePromo = new Carousel("DEFshowcase");
    private EventAdapter imageLoadHandler;
    /**
     * Values set in this class: 0 idle, 10 after an item URL request for a service item, 11 after
     * a purchase options request, 13 for a TV channel, 14 for a music channel, 15 for the last
     * channel, 16 for an alternate item.
     */
    public static int currentState = 0;
    private OrderLineList liveItems = new OrderLineList();
    private OrderLineList tvPromoItems = new OrderLineList();
    private OrderLineList musicItems = new OrderLineList();
    private OrderLineList musicPromoItems = new OrderLineList();
    private OrderLineList vodPromoItems = new OrderLineList();
    private OrderLineList specialPromoItems = new OrderLineList();
    /**
     * Adapters added by addPending. clearPending wakes them only when the state is 14 or 16.
     */
    ObjectList pendingRequests;
    private OrderLine tvRootItem;
    private OrderLine tvPromoRootItem;
    private OrderLine musicRootItem;
    private OrderLine musicPromoRootItem;
    private OrderLine vodRootItem;
    private OrderLine vodPromoRootItem;
    private OrderLine vodSpecialRootItem;
    /**
     * First lookup tier for loadImage, mapping each image key to a CachedImage. This table may
     * hold either a stored image or a fallback.
     */
    private Hashtable imageCache = new Hashtable();
    /**
     * Maps fallback names to fallback images. clearImageCache matches cache values against the
     * values of this table to find entries that only hold a fallback.
     */
    private Hashtable loadedImageKeys = new Hashtable();
    /**
     * Total reported by addIdleTime, reset to 0 each time it passes 60000 and the rings are
     * flushed.
     */
    private int idleMillis;
    private GetChannelListener liveEpgLoader;
    private GetChannelListener musicLoader;
    private CarouselResultHandler tvPromoLoader;
    private CarouselResultHandler musicPromoLoader;
    private CarouselResultHandler vodPromoLoader;
    private CarouselResultHandler specialPromoLoader;
    /**
     * Receives the results of item URL, purchase options, purchase and PIN requests made here.
     */
    private PlaybackStateHandler listener;
    private NavigatorResultHandler catalogLoader;
    AppContext appContext;
    /**
     * Second lookup tier for loadImage, a record store named "IMAGE".
     */
    private RecordStoreCache imageStore;
    private boolean sessionFlag = false;
    private ProgramAssetProvider detailView;
    private int pageIndex;

    public final OrderLineList getMusicItems() {
        return this.musicItems;
    }

    /**
     * The loading screen is shown in both branches. No request is sent unless the endpoint has
     * both a label and a URL. The chosen options travel to the handler in the attribute map under
     * "options".
     */
    public final void requestStream(Endpoint endpoint, ObjectList options, OrderLine offerLine) {
        LoadingScreen.show();
        if (endpoint.getLabel() != null && endpoint.getUrl() != null) {
            SessionTask purchaseTask = catalogClient.doPurchase2(endpoint.getLabel(), endpoint.getUrl(), offerLine.getName());
            purchaseTask.setContext(this.listener);
            purchaseTask.setItem(offerLine);
            Hashtable parameters = new Hashtable();
            parameters.put("options", options);
            purchaseTask.setAttributes(parameters);
        } else {
            this.listener.resetAndRefresh();
        }
    }

    /**
     * Adapters are woken only for the music channel (14) or alternate item (16) flows. The state
     * always returns to 0 afterwards.
     */
    public final void clearPending() {
        LoadingScreen.hide();
        if (currentState == 14 || currentState == 16) {
            for (int i = 0; i < this.pendingRequests.size(); ++i) {
                ((com.lorvozo.pelephone.mediacenter.EventAdapter) this.pendingRequests.getAt(i)).onFocusGained();
            }
        }

        currentState = 0;
    }

    public final OrderLine getCurrentItem() {
        return this.appContext.getTvItem();
    }

    /**
     * Three cases. A new item of AVS type "P", while sessionFlag is false, goes to the dialogs.
     * Any other new item sends a request. The item already current, while a sky view state is
     * active, finishes the state machine, resets it and starts a splash thread. In every other
     * case nothing happens.
     */
    private void navigateTo(OrderLine offerLine) {
        if (offerLine != this.appContext.getCurrentItem()) {
            if (offerLine.getAvsType().equals("P") && !this.sessionFlag) {
                this.playItem(offerLine, false);
            } else {
                this.handleItemSelected(offerLine);
            }
        } else if (MediaController.stateMachine.getCurrentState().getName().equals("TVSkyViewState") || MediaController.stateMachine.getCurrentState().getName().equals("MODSkyViewState")) {
            MediaController.stateMachine.handleAction(Action.FINISH);
            MediaController.stateMachine.resetToStart();
            SplashThread splashThread = new SplashThread(this);
            splashThread.start();
        }

    }

    public final void playItem(OrderLine offerLine, boolean flag) {
        // The settings handler's flag gates the dialog. When it is set, the item and the PIN
        // requirement are passed to the dialogs before they are shown. Otherwise only an alert is
        // created.
        if (this.appContext.getSettings().getHandler().getFlag()) {
            Dialogs.getInstance().setUserData(offerLine);
            Dialogs.getInstance().setPinRequired(flag);
            Dialogs.getInstance().show();
        } else {
            com.lorvozo.pelephone.mediacenter.MessageAlerts.createMessage1Alert();
        }
    }

    final int getHistorySize() {
        // Returns the context code last set: 1 on live and TV paths, 2 on music and alternate item
        // paths, 3 on VOD paths.
        return this.appContext.getContext();
    }

    final void pushItem(OrderLine offerLine) {
        this.appContext.setCurrentItem(offerLine);
    }

    /**
     * State 0 checks whether any "service" value linked to the item matches a selected settings
     * item. If one does, the URL of the item type in the "default" tag is requested and the state
     * becomes 10. If none does, purchase options are requested and the state becomes 11. States 13
     * to 16 request the URL by name and group without changing the state. Any other state only
     * shows the loading screen.
     */
    final void handleItemSelected(OrderLine offerLine) {
        LoadingScreen.show();
        switch (currentState) {
            case 0:
                OrderLine item = offerLine;
                MainController controller = this;
                boolean hasActiveService = false;
                if (item != null) {
                    if (item.getValueCount() != 0) {
                        FieldValue services;
                        if ((services = item.getValue("service")) != null) {
                            // Stops at the first match. For example, with two services where the
                            // second is selected in settings, the loop ends after i = 1.
                            for (int i = 0; i < services.size() && !hasActiveService; ++i) {
                                DefaultCatalogItem service = services.getItem(i);
                                MediaItem mediaItem;
                                if ((mediaItem = controller.appContext.getSettings().getItem(service.getId())) != null && mediaItem.isSelected()) {
                                    hasActiveService = true;
                                }
                            }
                        } else {
                            Log.logInfo(controller, "The item " + item.getName() + " has no service linked item");
                        }
                    } else {
                        Log.logInfo(controller, "No linked items");
                    }
                }

                if (hasActiveService) {
                    ItemProperty defaultTag;
                    // Without a "default" tag no request is sent, so the loading screen stays
                    // shown and the state stays 0.
                    if ((defaultTag = offerLine.getTag("default")) != null) {
                        String itemType = defaultTag.getItemType();
                        ItemUrlMessage urlRequest = catalogClient.getItemUrl(itemType, RtspPlayer.getInstance().isPlaying());
                        urlRequest.setContext(this.listener);
                        urlRequest.setItem(offerLine);
                        currentState = 10;
                    }
                } else {
                    ListContainer purchaseOptions = catalogClient.getPurchaseOptions2(offerLine.getName(), offerLine.getGroupName(), new Boolean(RtspPlayer.getInstance().isPlaying()));
                    purchaseOptions.setContext(this.listener);
                    purchaseOptions.setItem(offerLine);
                    currentState = 11;
                }
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                ItemUrlMessage itemUrlRequest = catalogClient.getItemUrl(offerLine.getName(), offerLine.getGroupName(), RtspPlayer.getInstance().isPlaying());
                itemUrlRequest.setContext(this.listener);
                itemUrlRequest.setItem(offerLine);
            default:
        }
    }

    public final ItemList getMusicChannelList() {
        return this.musicChannelList;
    }

    public final Carousel getMusicPromo() {
        return this.musicPromo;
    }

    public final void addPending(com.lorvozo.pelephone.mediacenter.EventAdapter adapter) {
        // A null adapter is ignored.
        if (adapter != null) {
            this.pendingRequests.add(adapter);
        }

    }

    /**
     * Asks for the item's entries filtered on "endTime" against MediaController.serverTime divided
     * by 1000 (12345678 gives "12345"), sorted by "endTime", with arguments 0 and 4. Results go to
     * a FrameUpdateHandler carrying trackIndex.
     */
    public final void searchEpg(OrderLine offerLine, int trackIndex) {
        if (offerLine != null) {
            FrameUpdateHandler handler;
            (handler = new FrameUpdateHandler(this, this.liveChannelList)).trackIndex = trackIndex;
            AttributeFilter endTimeFilter;
            (endTimeFilter = new AttributeFilter()).operator = 1;
            endTimeFilter.attribute = "endTime";
            endTimeFilter.value = Long.toString(MediaController.serverTime / 1000L);
            catalogClient.buildSearch(offerLine, "bwb:item", null, endTimeFilter, "endTime", 0, 4, null).setContext(handler);
        } else {
            Log.logInfo(this, "Can't search for EPG: ");
        }

    }

    public final AppContext getAppContext() {
        return this.appContext;
    }

    public final boolean isSessionFlag() {
        return this.sessionFlag;
    }

    public final void setSessionFlag(boolean flag) {
        this.sessionFlag = true;
    }

    public static MainController getInstance() {
        // Lazy creation, with no locking around it.
        if (instance == null) {
            instance = new MainController();
        }

        return instance;
    }

    /**
     * The order matters. appContext and the handlers must exist before they are passed on, and the
     * client must exist before any method sends a request.
     */
    private MainController() {
        this.appContext = new AppContext();
        this.imageLoadHandler = new ImageLoadHandler(this);
        this.pendingRequests = new ObjectList();
        // The client is built with imageLoadHandler, so that handler must exist first.
        // catalogClient is static, and only this constructor assigns it.
        catalogClient = new MmsActionClient(this.imageLoadHandler, "/bwb:catalog/mod/");
        String serverHost = ApplicationMidlet.getParameter("ServerHost");
        String endpointSuffix;
        // The query suffix is replaced only when the parameter is present and not blank.
        if (!StringUtils.isBlank(endpointSuffix = ApplicationMidlet.getParameter("endpointSuffix"))) {
            QueryRequest.suffix = endpointSuffix;
        }

        if (serverHost == null) {
            serverHost = "mediahost.example";
        }

        // Every action URL the client builds starts from this base, under the ServerHost parameter
        // or the built-in default host.
        MmsActionClient.baseUrl = "http://" + serverHost + "/mmcs/actions/";
        // Applied as a global header, so it goes with every HttpTask, not only catalog requests.
        HttpTask.globalHeaders.put("User-Agent", MediaCenter.getUserAgent());
        // Each handler is bound to the list or widget it belongs to. The final argument separates
        // the live loader (true) from the music loader (false).
        this.liveEpgLoader = new GetChannelListener(this, this.liveItems, this.liveChannelList, true);
        this.musicLoader = new GetChannelListener(this, this.musicItems, this.musicChannelList, false);
        this.listener = new PlaybackStateHandler(this);
        this.tvPromoLoader = new CarouselResultHandler(this, this.tvPromoItems, this.liveChannelPromo);
        this.musicPromoLoader = new CarouselResultHandler(this, this.musicPromoItems, this.musicPromo);
        this.catalogLoader = new NavigatorResultHandler(this, this.vodCatalog);
        this.vodPromoLoader = new CarouselResultHandler(this, this.vodPromoItems, this.vodPromo);
        this.specialPromoLoader = new CarouselResultHandler(this, this.specialPromoItems, this.showcasePromo);
        this.imageStore = new RecordStoreCache("IMAGE");
        // Each root uses the same path string as both value and key, is marked with flag 1 and
        // becomes a query OrderLine through createQuery. Seven roots are built this way.
        Property queryProperty;
        (queryProperty = new Property()).setValue("/bwb:pcl//element(*,bwb:packagePCL)[@jcr:uuid='BWB_TV']//");
        queryProperty.setKey("/bwb:pcl//element(*,bwb:packagePCL)[@jcr:uuid='BWB_TV']//");
        queryProperty.markFlag(1);
        this.tvRootItem = MmsActionClient.createQuery(queryProperty);
        (queryProperty = new Property()).setValue("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_TV_PROMO']//");
        queryProperty.setKey("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_TV_PROMO']//");
        queryProperty.markFlag(1);
        this.tvPromoRootItem = MmsActionClient.createQuery(queryProperty);
        (queryProperty = new Property()).setValue("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_VOD']//");
        queryProperty.setKey("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_VOD']//");
        queryProperty.markFlag(1);
        this.vodRootItem = MmsActionClient.createQuery(queryProperty);
        // The VOD catalog is rooted at the VOD container, which is also the default root in
        // loadPage.
        this.vodCatalog.setRoot(this.vodRootItem);
        (queryProperty = new Property()).setValue("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_VOD_PROMO']//");
        queryProperty.setKey("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_VOD_PROMO']//");
        queryProperty.markFlag(1);
        this.vodPromoRootItem = MmsActionClient.createQuery(queryProperty);
        (queryProperty = new Property()).setValue("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_VOD_SPECIAL']//");
        queryProperty.setKey("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_VOD_SPECIAL']//");
        queryProperty.markFlag(1);
        this.vodSpecialRootItem = MmsActionClient.createQuery(queryProperty);
        (queryProperty = new Property()).setValue("/bwb:pcl//element(*,bwb:packagePCL)[@jcr:uuid='BWB_MUSIC']//");
        queryProperty.setKey("/bwb:pcl//element(*,bwb:packagePCL)[@jcr:uuid='BWB_MUSIC']//");
        queryProperty.markFlag(1);
        this.musicRootItem = MmsActionClient.createQuery(queryProperty);
        (queryProperty = new Property()).setValue("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_MUSIC_PROMO']//");
        queryProperty.setKey("/bwb:pcl//element(*,bwb:container)[@jcr:uuid='BWB_MUSIC_PROMO']//");
        queryProperty.markFlag(1);
        this.musicPromoRootItem = MmsActionClient.createQuery(queryProperty);
    }

    public final ItemList getLiveChannelList() {
        return this.liveChannelList;
    }

    public final Carousel getLiveChannelPromo() {
        return this.liveChannelPromo;
    }

    public final CatalogNavigator getVodCatalog() {
        return this.vodCatalog;
    }

    public final Carousel getShowcasePromo() {
        return this.showcasePromo;
    }

    public final Carousel getVodPromo() {
        return this.vodPromo;
    }

    public final void runSearch(String string) {
        (new AlertController(catalogClient, string)).load();
    }

    public final void browseItem(String itemId, String pin, OrderLine offerLine, boolean browseOnly) {
        PlaybackStateHandler handler = this.listener;
        Hashtable parameters;
        (parameters = new Hashtable()).put("item", offerLine);
        parameters.put("browseOnly", new Boolean(browseOnly));
        CatalogEventHandler pinRequest;
        (pinRequest = catalogClient.verifyPin2(itemId, pin)).setAttributes(parameters);
        pinRequest.setContext(this.listener);
        LoadingScreen.show();
    }

    public final void browseItemWithParam(String itemId, String oldPin, String newPin, OrderLine offerLine, boolean browseOnly) {
        Hashtable parameters;
        (parameters = new Hashtable()).put("item", offerLine);
        parameters.put("browseOnly", new Boolean(browseOnly));
        ErrorAwareScreen pinRequest;
        (pinRequest = catalogClient.changePin2(itemId, oldPin, newPin)).setAttributes(parameters);
        pinRequest.setContext(this.listener);
        LoadingScreen.show();
    }

    /**
     * Priority order: the TV item, then the last channel, then the TV channel, then an idle reset.
     * For example, if the last channel is empty, the TV channel is "X" and the current item is
     * named "X", the method returns and leaves the state unchanged.
     */
    public final void refreshCurrent() {
        if (this.appContext != null && this.appContext.getTvItem() != null) {
            this.appContext.setContext(1);
            this.navigateTo(this.appContext.getTvItem());
        } else {
            String channel;
            if (this.appContext.getLastChannel() != null && this.appContext.getLastChannel().length() != 0) {
                Log.logInfo(this, "dentro");
                if (this.appContext.getCurrentItem() != null && this.appContext.getCurrentItem().getName() != null && this.appContext.getCurrentItem().getName().equals(this.appContext.getLastChannel())) {
                    return;
                }

                this.requestItemUrl(this.appContext.getLastChannel());
                // The state is set after the request is sent.
                currentState = 15;
            } else if ((channel = this.appContext.getTvChannel()) != null && channel.length() > 0) {
                if (this.appContext.getCurrentItem() != null && this.appContext.getCurrentItem().getName() != null && this.appContext.getCurrentItem().getName().equals(channel)) {
                    return;
                }

                this.requestItemUrl(channel);
                currentState = 13;
            } else {
                currentState = 0;
                // Reached only when there is nothing to reopen. Unlocking lets the state machine
                // move on.
                if (MediaController.stateMachine.isLocked()) {
                    MediaController.stateMachine.unlock();
                }
            }
        }

    }

    /**
     * Context is set even when no item has that order id. The channel becomes the ring's selection
     * and is opened as one chosen in the ring, so its programme is the one the banner shows.
     */
    public final void openItemById(String orderId) {
        if (this.liveItems != null && this.liveItems.size() > 0) {
            this.appContext.setContext(1);
            OrderLine item;
            if ((item = this.liveItems.getByOrderId(orderId)) != null) {
                this.liveChannelList.setSelectedIndex(this.liveItems.indexOf(item));
                this.openItemAt(this.liveItems.indexOf(item));
            }
        }

    }

    /**
     * Out-of-range indexes, such as -1 or size, are ignored.
     */
    public final void openItemAt(int index) {
        if (this.liveItems != null && this.liveItems.size() > 0 && index >= 0 && index < this.liveItems.size()) {
            this.appContext.setContext(1);
            this.navigateTo(this.liveItems.get(index));
            ProgramInfo programInfo = (ProgramInfo) this.liveChannelList.get(index);
            // The view comes from the ring at the same index as the item.
            this.appContext.setView(programInfo);
        }

    }

    public final void openCatalogAt(int index) {
        ThumbnailProvider entry;
        // A null catalog entry does nothing.
        if ((entry = (ThumbnailProvider) this.vodCatalog.get(index)) != null) {
            // The detail view is built before navigating.
            this.setDetailItem(entry.getItem());
            this.appContext.setContext(3);
            this.navigateTo(entry.getItem());
        }

    }

    private void setDetailItem(OrderLine offerLine) {
        // A new provider is created on each call, marked watched, so the previous detail view is
        // dropped.
        this.detailView = new ProgramAssetProvider();
        this.detailView.setWatched(true);
        this.detailView.setProgram(offerLine);
    }

    public final ProgramAssetProvider getDetailView() {
        return this.detailView;
    }

    public final void loadPendingSearch() {
        if (this.appContext.getAlternateItem() != null) {
            this.appContext.setContext(2);
            // The state is set before navigating, so if navigateTo reaches handleItemSelected, it
            // takes the URL-by-name branch.
            currentState = 16;
            this.navigateTo(this.appContext.getAlternateItem());
        } else if (this.appContext.getMusicChannel() != null && this.appContext.getMusicChannel().length() > 0) {
            LoadingScreen.show();
            currentState = 14;
            OrderLine item;
            (item = new OrderLine()).setName(this.appContext.getMusicChannel());
            ItemUrlMessage urlRequest;
            (urlRequest = catalogClient.getItemUrl(this.appContext.getMusicChannel(), null, RtspPlayer.getInstance().isPlaying())).setContext(this.listener);
            urlRequest.setItem(item);
        }

    }

    public final void openMusicAt(int index) {
        // Out-of-range indexes are ignored.
        if (this.musicItems != null && this.musicItems.size() > 0 && index >= 0 && index < this.musicItems.size()) {
            this.appContext.setContext(2);
            this.navigateTo(this.musicItems.get(index));
        }

    }

    public final void openMusicById(String orderId) {
        if (this.musicItems != null && this.musicItems.size() > 0) {
            // The context is set even when no item has that order id.
            this.appContext.setContext(2);
            OrderLine item;
            if ((item = this.musicItems.getByOrderId(orderId)) != null) {
                this.navigateTo(item);
            }
        }

    }

    public final void requestItemUrl(String string) {
        // A null name sends nothing. This method never changes currentState, so callers set it
        // themselves.
        if (string != null) {
            OrderLine item;
            (item = new OrderLine()).setName(string);
            ItemUrlMessage urlRequest;
            (urlRequest = catalogClient.getItemUrl(string, null, RtspPlayer.getInstance().isPlaying())).setContext(this.listener);
            urlRequest.setItem(item);
        }

    }

    /**
     * For example, reports of 25000, 25000 and 15000 reach 65000, which triggers a flush and a
     * reset to 0, and the excess is discarded. Exactly 60000 does not trigger a flush.
     */
    public final void addIdleTime(int idleTime) {
        this.idleMillis += idleTime;
        if (this.idleMillis > 60000) {
            this.flushCaches();
            this.idleMillis = 0;
        }

    }

    public final void loadTvRoot() {
        if (this.tvRootItem != null) {
            try {
                // Asks for the first 60 entries under the TV root.
                catalogClient.search(this.tvRootItem, 0, 60).setContext(this.liveEpgLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void loadMusicList() {
        try {
            if (this.musicRootItem == null) {
                return;
            }

            try {
                catalogClient.search(this.musicRootItem, 0, 60).setContext(this.musicLoader);
            } catch (Throwable e) {
                ;
            }
        } catch (Exception e) {
            ;
        }

    }

    public final void loadTvPromo() {
        // Only loads while the list is empty, so a filled promo list is never requested again. The
        // same applies to the other promo loaders.
        if (this.tvPromoRootItem != null && this.tvPromoItems.isEmpty()) {
            try {
                catalogClient.search(this.tvPromoRootItem, 0, 10).setContext(this.tvPromoLoader);
            } catch (Throwable e) {
                ;
            }
        }

    }

    public final void loadMusicPromo() {
        if (this.musicPromoRootItem != null && this.musicPromoItems.isEmpty()) {
            try {
                catalogClient.search(this.musicPromoRootItem, 0, 10).setContext(this.musicPromoLoader);
            } catch (Throwable e) {
                ;
            }
        }

    }

    public final void loadVodPromo() {
        if (this.vodPromoRootItem != null && this.vodPromoItems.isEmpty()) {
            try {
                catalogClient.search(this.vodPromoRootItem, 0, 10).setContext(this.vodPromoLoader);
            } catch (Throwable e) {
                ;
            }
        }

    }

    public final void loadSpecialPromo() {
        if (this.vodSpecialRootItem != null && this.specialPromoItems.isEmpty()) {
            try {
                catalogClient.search(this.vodSpecialRootItem, 0, 10).setContext(this.specialPromoLoader);
            } catch (Throwable e) {
                ;
            }
        }

    }

    public final void loadRootList() {
        // Asks for the first 40 entries under the VOD root.
        this.loadPage(null, 0, 40);
    }

    /**
     * A null line falls back to the VOD root. If that is also null, nothing is requested. Results
     * always go to catalogLoader.
     */
    public final void loadPage(OrderLine offerLine, int offset, int count) {
        if (offerLine == null) {
            offerLine = this.vodRootItem;
        }

        if (offerLine != null) {
            (catalogClient.search(offerLine, offset, count)).setContext(this.catalogLoader);
        }

    }

    /**
     * Lookup order: memory table, then record store, then a download request with the registry
     * fallback standing in. For example, a key that is only in the store is decoded, cached in
     * memory and returned, and the next call finds it in memory. A null source or key, or a store
     * entry that reads back null, skips caching and returns the fallback directly.
     */
    public final CachedImage loadImage(String source, String imageKey, String format, String fallbackName) {
        if (source != null && imageKey != null) {
            if (this.imageCache.containsKey(imageKey)) {
                return (CachedImage) this.imageCache.get(imageKey);
            }

            if (this.imageStore.contains(imageKey)) {
                byte[] data;
                if ((data = this.imageStore.get(imageKey)) != null) {
                    CachedImage image = new CachedImage(Image.createImage(data, 0, data.length));
                    this.imageCache.put(imageKey, image);
                    return image;
                }
            } else {
                // The returned task is not kept here.
                catalogClient.getImage(source, imageKey, format, null);
                // Until the download arrives, the fallback entry stands in and is remembered so it can be evicted later
                CachedImage fallback;
                if ((fallback = AppRegistry.getEntry(fallbackName)) != null) {
                    this.loadedImageKeys.put(fallbackName, fallback);
                }

                if (fallback != null) {
                    this.imageCache.put(imageKey, fallback);
                    return fallback;
                }
            }
        }

        // Reached only when no image was returned above. Collection runs before the fallback
        // lookup.
        System.gc();
        return AppRegistry.getEntry(fallbackName);
    }

    public final void openTvItem(String string) {
        // Looks the id up among the TV promo items and opens it in context 1.
        if (string != null && this.tvPromoItems.containsId(string)) {
            this.appContext.setContext(1);
            this.navigateTo(this.tvPromoItems.getById(string));
        }

    }

    public final void openMusicPromoItem(String string) {
        if (string != null && this.musicPromoItems.containsId(string)) {
            this.appContext.setContext(2);
            this.navigateTo(this.musicPromoItems.getById(string));
        }

    }

    public final void openVodPromoItem(String string) {
        if (string != null && this.vodPromoItems.containsId(string)) {
            this.appContext.setContext(3);
            OrderLine item = this.vodPromoItems.getById(string);
            this.setDetailItem(item);
            this.navigateTo(item);
        }

    }

    public final void openItem(OrderLine offerLine) {
        if (offerLine != null) {
            this.appContext.setContext(3);
            this.setDetailItem(offerLine);
            this.navigateTo(offerLine);
        }

    }

    public final void flushCaches() {
        // Removes expired entries from both channel rings. addIdleTime calls this after enough
        // idle time.
        this.liveChannelList.removeExpired();
        this.musicChannelList.removeExpired();
    }

    public final void cancelEpg() {
        this.catalogLoader.notifyListeners();
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Pending requests and searches are cancelled before fallback entries are removed from the
     * cache.
     */
    public final void clearImageCache() {
        catalogClient.cancelPending();
        catalogClient.cancelSearch();
        Enumeration keys = this.imageCache.keys();

        // Drop cache entries that only hold a fallback image
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            // Hashtable.contains tests values, not keys, so this matches the cached image against
            // the stored fallback images.
            if (this.loadedImageKeys.contains(this.imageCache.get(key))) {
                this.imageCache.remove(key);
            }
        }

    }

    /**
     * Static accessors that give other classes in the package the image tiers and the live items.
     */
    static Hashtable getImageCache(MainController controller) {
        return controller.imageCache;
    }

    static RecordStoreCache getImageStore(MainController controller) {
        return controller.imageStore;
    }

    static OrderLineList getLiveItems(MainController controller) {
        return controller.liveItems;
    }
}
