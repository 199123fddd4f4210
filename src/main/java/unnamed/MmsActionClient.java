package unnamed;

/**
 * Implements all the client-side MMSA requests.
 * Instead of having separated request classes per-endpoint, we have a
 * unified class that takes care of setting-up various actions.
 */
public final class MmsActionClient extends TimedComponent {

    /**
     * The base URL used to access MMSA.
     */
    public static String baseUrl = "http://203.0.113.10/mms/actions/";

    /**
     * Lock name used for any issued search request to MMSA.
     */
    private static String searchAction = "search";

    /**
     * Dispatches the messages of this client.
     */
    private final MessageDispatcher transport;

    /**
     * Queue used for image requests.
     */
    private TaskQueue requestQueue;

    /**
     * Constructs a new client, given an event listener.
     */
    public MmsActionClient(EventAdapter adapter, String label) {
        this.transport = new MessageDispatcher(this, adapter);
        requestQueue = new TaskQueue();
        scheduler.markKey(searchAction);
    }

    /**
     * Returns the associated network transport.
     */
    public final MessageDispatcher getTransport() {
        return (transport);
    }

    /**
     * Retrieves system status for the given application version.
     */
    public final ClientConfig getStatus2(String version) {
        if (version == null)
            throw new IllegalArgumentException
                ("appVersion can't be null for getStatus() endpoint.");
        ClientConfig result = new ClientConfig();
        QueryRequest request = new QueryRequest("getStatus", result);
        request.parameters.put("ver", version);
        FetchTask task = new FetchTask(request, this);
        scheduler.enqueueAsap(task);
        return (result);
    }

    /**
     * Retrieves an image given its MMSA ID. The request goes through
     * the image request queue.
     */
    public final ImageResource getImage(String name, String assetId, String itemType, String variant) {
        if (name == null)
            throw new IllegalArgumentException
                ("ID can't be null for getImage() endpoint.");
        ImageResource image = new ImageResource();
        image.setAssetId(assetId);
        QueryRequest request = new QueryRequest("getImage", image);
        if (itemType != null) request.parameters.put("name", itemType);
        request.parameters.put("itemid", name);
        requestQueue.enqueue(new FetchTask(request, this, 1, null));
        return (image);
    }

    /**
     * Runs a purchase operation.
     */
    public final SessionTask doPurchase2(String optionId, String typeId, String itemId) {
        if ((optionId != null) &&
            (typeId != null)) {
            SessionTask result = new SessionTask();
            QueryRequest request = new QueryRequest("doPurchase", result);
            request.parameters.put("id", optionId);
            request.parameters.put("type", typeId);
            if (itemId != null) request.parameters.put("itemid", itemId);
            FetchTask task = new FetchTask(request, this);
            scheduler.enqueueAsap(task);
            return (result);
        } else {
            throw new IllegalArgumentException(
                "Neither optionId nor typeId can be null for doPurchase() endpoint."
            );
        }
    }

    /**
     * Retrieves available purchase options for a given item.
     */
    public final ListContainer getPurchaseOptions2(String itemId, String itemType, Boolean playing) {
        if (itemId == null)
            throw new IllegalArgumentException
                ("ID can't be null for getPurchaseOptions() endpoint.");
        ListContainer result = new ListContainer();
        QueryRequest request = new QueryRequest("getPurchaseOptions", result);
        request.parameters.put("itemid", itemId);
        if (itemType != null) request.parameters.put("itemtype", itemType);
        if (playing != null) request.parameters.put("status", playing.booleanValue() ? "p" : "s");
        FetchTask task = new FetchTask(request, this);
        scheduler.enqueueAsap(task);
        return (result);
    }

    /**
     * A {@link #getPurchaseOptions2(String, String, Boolean)} that doesn't set
     * status.
     */
    public final ListContainer getPurchaseOptions3(String itemId, String itemType) {
        return (getPurchaseOptions2(itemId, itemType, (Boolean) null));
    }

    /**
     * Retrieves an URL for streaming an item, given a raw query string.
     */
    public final ItemUrlMessage getItemUrl(String xpath, boolean playing) {
        ItemUrlMessage result = new ItemUrlMessage();
        QueryRequest request = new QueryRequest("getItemURL", result);
        request.parseQuery(xpath + "&status=" + (playing ? "p" : "s"));
        FetchTask task = new FetchTask(request, this);
        scheduler.enqueueAsap(task);
        return (result);
    }

    /**
     * Retrieves an URL for streaming an item, given its ID, status and
     * optional type.
     */
    public final ItemUrlMessage getItemUrl(String itemId, String itemType, boolean playing) {
        if (itemId == null)
            throw new IllegalArgumentException
                ("itemId can't be null for getItemURL() endpoint.");
        ItemUrlMessage result = new ItemUrlMessage();
        QueryRequest request = new QueryRequest("getItemURL", result);
        request.parameters.put("itemid", itemId);
        request.parameters.put("status", playing ? "p" : "s");
        if (itemType != null) request.parameters.put("itemtype", itemType);
        FetchTask task = new FetchTask(request, this);
        scheduler.enqueueAsap(task);
        return (result);
    }

    /**
     * Verifies a PIN, optionally for a given ID.
     */
    public final CatalogEventHandler verifyPin2(String pin, String group) {
        if (pin == null)
            throw new IllegalArgumentException
                ("PIN can't be null for verifyPin() endpoint.");
        CatalogEventHandler result = new CatalogEventHandler();
        QueryRequest request = new QueryRequest("verifyPin", result);
        request.parameters.put("pin", pin);
        if (group != null) request.parameters.put("id", group);
        send(request, null);
        return (result);
    }

    /**
     * Changes PIN code, optionally for a given ID.
     */
    public final ErrorAwareScreen changePin2(String pin, String newPin, String id) {
        if (pin == null)
            throw new IllegalArgumentException
                ("\"pin\" can't be null for changePin() endpoint.");
        if (newPin == null)
            throw new IllegalArgumentException
                ("\"newPin\" can't be null for changePin() endpoint.");
        ErrorAwareScreen result = new ErrorAwareScreen();
        QueryRequest request = new QueryRequest("changePin", result);
        request.parameters.put("pin", pin);
        request.parameters.put("newpin", newPin);
        if (id != null) request.parameters.put("id", id);
        FetchTask task = new FetchTask(request, this);
        scheduler.enqueue(task);
        return (result);
    }

    /**
     * Constructs a {@link OrderLine} query given the specified
     * property.
     */
    public static OrderLine createQuery(Property property) {
        OrderLine result = new OrderLine();
        result.setConfig(property);
        result.setItemName(property.getKey());
        result.setProductId(property.getKey());
        return (result);
    }

    /**
     * Runs a {@link #buildSearch(OrderLine, String, String,
     * AttributeFilter, String, int, int, String)} query with only paging set.
     */
    public final ItemListMessage search(OrderLine orderLine, int offset, int limit) {
        return (buildSearch(orderLine, null, null, null, null, offset, limit, null));
    }

    /**
     * Builds a XPATH search request and sends it.
     */
    public final ItemListMessage buildSearch(OrderLine orderLine,
            String itemType, String keyword,
            AttributeFilter filter,
            String order, int offset,
            int limit, String stats) {
        String customUrl = null;
        ItemListMessage result = new ItemListMessage();
        result.setFormatter(orderLine.getConfig());

        // Check item type and configure xpath of this request accordingly
        XPathBuilder xpath = null;

        if (orderLine.getConfig() == null || orderLine.getConfig().getFlag() == 0) {
            xpath = XPathBuilder.parse(orderLine.getItemName());
        } else if (orderLine.getConfig() != null && orderLine.getConfig().getFlag() == 1) {
            if (orderLine.getId() != null && orderLine.getGroupName() != null) {
                xpath = XPathBuilder.parse(orderLine.getProductId().substring(0, orderLine.getProductId().indexOf("//") + 2) + "element(*," + orderLine.getGroupName() + ")[@jcr:uuid='"+ orderLine.getId() + "']");
            } else {
                // no element type or no uuid defined - use productid
                xpath = XPathBuilder.parse(orderLine.getProductId());
            }
        }

        int numberOfWildCards = StringUtils.countOccurrences(orderLine.getProductId(), '*');

        ObjectList allOptions = null;

        result.setProperties(orderLine.getNamedItems());
        result.setTitle(xpath.toString());

        // if itemType is set we explicitly use it:
        if (itemType != null) {
            xpath.pushStep( "/element(*, " + itemType + ")" );
        } else {
            // default:
            xpath.pushStep( "/element(*,bwb:item)" );
        }

        // add the mandatory properties (if there are any)
        CatalogProperty pathOption = null;
        if (allOptions != null) {
            for( int i = 0; i < allOptions.size(); ++i ) {
                pathOption = (CatalogProperty)allOptions.getAt ( i );
                if (orderLine.getNamedItem(pathOption.getName()) == null) {
                    Log.logWarning(this, "There is a property to set: " + pathOption.getName());
                    // there is still unset mandatory properties
                    break;
                }
                Log.logWarning(this, "Property already set: " + pathOption.getName() + ":" + orderLine.getNamedItem(pathOption.getName()).getValue());
                // add the constraint:
                if (pathOption.isMultiple()) {
                    // This property can be multi-valued add a 'like' constraint
                    xpath.addLike(pathOption.getName(), orderLine.getNamedItem(pathOption.getName()).getValue() + ":%");
                    // if order is not set yet set by this property
                    if (order == null) order = pathOption.getName();
                } else {
                    // This is a single valued property so we turn this into an attribute constraint
                    xpath.pushStep( " [@" + pathOption.getName() + " = " + "'" +orderLine.getNamedItem(pathOption.getName()).getValue() + "']");
                }
                pathOption = null;
            }
        }

        // if there is still a property to set
        if (pathOption != null) {
            // if config has source provided then do:
            if (orderLine.getConfig().getValue() != null) {
                customUrl = orderLine. getConfig().getValue() + "/element(*, bwb:item)/@" + pathOption.getName();
            } else {
                // append an attribute step to the xpath
                String step = "@" + pathOption.getName();
                if (!xpath.toString().endsWith("/")) step = "/" + step;
                xpath.pushStep(step);
            }
        } else if (keyword != null) {
            // we are free to use the keyword:
            xpath.addLike ( "itemName", keyword );
        } else if (filter != null)  {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[@");
            buffer.append(filter.attribute);
            buffer.append(AttributeFilter.OPERATORS[filter.operator]);
            buffer.append(filter.value);
            buffer.append("]");
            xpath.pushStep(buffer.toString());
        }

        // if order is set, we use it:
        if (order != null) {
            xpath.pushStep(" order by @" + order);
        }

        // use default XPATH
        if(customUrl == null) customUrl = xpath.toString();

        QueryRequest request = new QueryRequest("search", result);
        request.parameters.put("xpath", customUrl);
        if (limit != 0) request.parameters.put("max", Integer.toString(limit));
        if (offset != 0) request.parameters.put("offset", Integer.toString(offset));
        send(request, searchAction);
        return (result);
    }

    /**
     * Pushes a given {@link QueryRequest} into the task scheduler, tagged
     * with an optional lock name.
     */
    private void send(QueryRequest request, String lock) {
        FetchTask task = new FetchTask(request, this);
        if (lock != null) task.setTitle(lock);
        scheduler.enqueue(task);
    }

    public final void cancelPending() {
        requestQueue.clearAll();
    }

    public final void cancelSearch() {
        scheduler.removeAllByKey(searchAction);
    }

}
