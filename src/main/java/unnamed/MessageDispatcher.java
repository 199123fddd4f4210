/*
 * Routes each network reply to the handler carried in the message, or to the fallback handler
 * given at construction when the message has none; when both are missing the reply is dropped.
 * Every success route first records the message's client info in FetchTask's global headers or
 * global parameters. Failure routes skip that step and call a per-type callback. Only the
 * item-list failure route passes the Throwable on; the others don't use it.
 */
package unnamed;

public final class MessageDispatcher {
    private MmsActionClient connection;
    private EventAdapter fallbackHandler;

    public MessageDispatcher(MmsActionClient connection, EventAdapter fallbackHandler) {
        this.connection = connection;
        this.fallbackHandler = fallbackHandler;
    }

    /**
     * Does nothing when client info is null. Type 0 stores it in the global headers under
     * "BWB-ClientInfo" and any other type in the global parameters, replacing what an earlier
     * message stored there.
     */
    private void handleClientInfo(BaseMessage message) {
        if (message.getClientInfo() != null) {
            Log.logDebug(this, new StringBuffer().append("clientInfoType: ").append(message.getClientInfoType()).toString());
            Log.logDebug(this, new StringBuffer().append("clientInfoData: ").append(message.getClientInfo()).toString());
            if (message.getClientInfoType() == 0) {
                FetchTask.globalHeaders.put("BWB-ClientInfo", message.getClientInfo());
            } else {
                FetchTask.globalParams.put("BWB-ClientInfo", message.getClientInfo());
            }
        }
    }

    /**
     * Configuration replies go to onConfig.
     */
    public final void routeMessage(ClientConfig message) {
        this.handleClientInfo(message);
        if (message.getContext() != null) {
            message.getContext().onConfig(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onConfig(message);
        }
    }

    /**
     * A failed configuration request calls onFinished with no arguments.
     */
    public final void routeError(ClientConfig message, Throwable error) {
        if (message.getContext() != null) {
            message.getContext().onFinished();
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onFinished();
        }
    }

    /**
     * Makes the same context-then-fallback choice as the other routes, held in a local variable.
     */
    public final void routeMessage(ItemListMessage message) {
        this.handleClientInfo(message);
        EventAdapter handler;
        if ((handler = message.getContext()) == null) {
            handler = this.fallbackHandler;
        }
        if (handler != null) {
            handler.onItemList(message);
        }
    }

    /**
     * This is the only failure route that forwards the Throwable, through onError.
     */
    public final void routeError(ItemListMessage message, Throwable error) {
        EventAdapter handler;
        if ((handler = message.getContext()) == null) {
            handler = this.fallbackHandler;
        }
        if (handler != null) {
            handler.onError(error);
        }
    }

    /**
     * Image replies go to onImage.
     */
    public final void routeMessage(ImageResource message) {
        this.handleClientInfo(message);
        if (message.getContext() != null) {
            message.getContext().onImage(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onImage(message);
        }
    }

    /**
     * Task replies go to onTask.
     */
    public final void routeMessage(SessionTask message) {
        this.handleClientInfo(message);
        if (message.getContext() != null) {
            message.getContext().onTask(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onTask(message);
        }
    }

    /**
     * Update errors hand the message itself to onTaskError, not the Throwable.
     */
    public final void routeError(SessionTask message, Throwable error) {
        // The error argument isn't used here.
        if (message.getContext() != null) {
            message.getContext().onTaskError(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onTaskError(message);
        }
    }

    /**
     * URL replies go to onView.
     */
    public final void routeMessage(ItemUrlMessage message) {
        this.handleClientInfo(message);
        if (message.getContext() != null) {
            message.getContext().onView(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onView(message);
        }
    }

    /**
     * A failed URL request calls onStart with no arguments.
     */
    public final void routeError(ItemUrlMessage message, Throwable error) {
        if (message.getContext() != null) {
            message.getContext().onStart();
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onStart();
        }
    }

    /**
     * List replies go to onList.
     */
    public final void routeMessage(ListContainer message) {
        this.handleClientInfo(message);
        if (message.getContext() != null) {
            message.getContext().onList(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onList(message);
        }
    }

    /**
     * A failed list request calls onReset.
     */
    public final void routeError(ListContainer message, Throwable error) {
        if (message.getContext() != null) {
            message.getContext().onReset();
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onReset();
        }
    }

    /**
     * These replies go to onErrorScreen.
     */
    public final void routeMessage(ErrorAwareScreen message) {
        this.handleClientInfo(message);
        if (message.getContext() != null) {
            message.getContext().onErrorScreen(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onErrorScreen(message);
        }
    }

    /**
     * A failure here calls onFocusLost.
     */
    public final void routeError(ErrorAwareScreen message, Throwable error) {
        if (message.getContext() != null) {
            message.getContext().onFocusLost();
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onFocusLost();
        }
    }

    /**
     * Catalog event replies go to onCatalogEvent.
     */
    public final void routeMessage(CatalogEventHandler message) {
        this.handleClientInfo(message);
        if (message.getContext() != null) {
            message.getContext().onCatalogEvent(message);
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onCatalogEvent(message);
        }
    }

    /**
     * A failure here calls onFocusGained.
     */
    public final void routeError(CatalogEventHandler message, Throwable error) {
        if (message.getContext() != null) {
            message.getContext().onFocusGained();
        } else if (this.fallbackHandler != null) {
            this.fallbackHandler.onFocusGained();
        }
    }
}
