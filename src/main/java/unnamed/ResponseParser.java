/*
 * Reads an XML response into the BaseMessage passed to the constructor. parseResponse opens a
 * fresh reader, skips to the response tag and passes its success attribute to setDirty. Then,
 * depending on the message's dirty field, it either reads only error codes or hands header tags to
 * parseHeader and every other top-level tag to onItem, which does nothing here. The protected
 * helpers parseItem, parseOptions, parseProperty and parseSessionInfo build model objects from the
 * element the reader currently stands on.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import com.lorvozo.pelephone.mediacenter.MediaController;

/**
 * Fills the message from an XML response. The reader field is shared by every parse method, and
 * each one reads from wherever the reader currently stands.
 */
public class ResponseParser {
	private final BaseMessage message;
	private String responseTag;
	protected XmlTagReader reader;

	public ResponseParser(BaseMessage message) {
		this.message = message;
	}

	/**
	 * Builds a new reader over the whole array on each call, so reader always belongs to the
	 * latest response. Without a response tag the message is not touched here.
	 */
	protected final void parseResponse(byte[] xml) throws IOException {
		this.responseTag = "response";

		ByteArrayInputStream byteStream = new ByteArrayInputStream(xml);
		this.reader = new XmlTagReader(byteStream, "UTF-8", 100);

		if(this.reader.advanceToTag(this.responseTag)) {
			this.message.setDirty(this.reader.getBooleanAttribute("success"));

			String tag;
			while((tag = this.reader.nextTag()) != null) {
				if(!this.message.dirty) {
					if(tag.equals("error")) {
						// Only the error code is stored, and the name attribute is read but not
						// kept.
						this.message.setCode(this.reader.getIntAttribute("code"));
						this.reader.getAttribute("name");
						this.reader.nextChildTag("error");
					}
				} else if(tag.equals(HeaderKeys.headerKey)) {
					this.parseHeader();
				} else {
					this.onItem(tag);
				}
			}
		}

	}

	protected void onItem(String tag) {
	}

	private void parseHeader() {
		String tag;
		while((tag = this.reader.nextChildTag(HeaderKeys.headerKey)) != null) {
			if(tag.equals("serverTime")) {
				// The gmt attribute is stored with setGmtOffset. The element text must be a decimal
				// number, because Long.parseLong throws NumberFormatException on anything else,
				// including empty text.
				this.message.setGmtOffset(this.reader.getIntAttribute("gmt"));
				String time = this.reader.getText();
				this.message.setTimestamp(Long.parseLong(time));
				// the app's clock (epoch ms), which the loop advances, follows the server's time
				MediaController.serverTime = this.message.getTimestamp();
			} else if(tag.equals("networkInfo")) {
				// The roaming attribute goes to setCached. A later roaming element can overwrite
				// it, setting true only when its text is 1.
				this.message.setCached(this.reader.getBooleanAttribute("roaming"));
				String bearer;
				if((bearer = this.reader.getAttribute("bearer")) != null) {
					if(!bearer.equals("3G") && !bearer.equals("UMTS")) {
						;
					}
				}
			} else if(tag.equals("bearer")) {
				String bearer = this.reader.getText();
				if(bearer != null && bearer.length() > 0) {
					if(!bearer.equals("2G") && bearer.equals("3G")) {
						;
					}
				}
			} else if(tag.equals("roaming")) {
				String roaming;
				if((roaming = this.reader.getText()) != null && roaming.length() > 0) {
					this.message.setCached(roaming.equals("1"));
				}
			} else if(tag.equals("clientInfo")) {
				String clientInfo;
				// A type of qstring sets the client info type 1; the element text becomes the client
				// info in either case.
				if("qstring".equals(this.reader.getAttribute("type"))) {
					this.message.setClientInfoType(1);
				}

				clientInfo = this.reader.getText();
				this.message.setClientInfo(clientInfo);
			}
		}

	}

	protected final ObjectList parseOptions() {
		ObjectList result = new ObjectList();
		String tag;
		while((tag = this.reader.nextChildTag("options")) != null) {
			if(tag.equals("option")) {
				// Each option becomes an Endpoint: the id attribute goes to setLabel, the type
				// attribute to setUrl and the text to setType.
				Endpoint item = new Endpoint();
				String itemId = this.reader.getAttribute("id");
				item.setLabel(itemId);
				String type = this.reader.getAttribute("type");
				item.setUrl(type);
				String text;
				// Non-blank element text is used directly. Otherwise the last text child sets the
				// type, and info children are read but not kept.
				if(!StringUtils.isBlank(text = this.reader.getText())) {
					item.setType(text);
				} else {
					// the text is given in child elements instead
					while((tag = this.reader.nextChildTag("option")) != null) {
						if(tag.equals("text")) {
							String v = this.reader.getText();
							item.setType(v);
						} else if(tag.equals("info")) {
							this.reader.getText();
						}
					}
				}

				result.add(item);
			}
		}

		return result;
	}

	/**
	 * Returns the same node it was given, with the id attribute set. When nested is true, the
	 * name comes from name children read until parentTag closes; otherwise it comes from the name
	 * attribute.
	 */
	private NamedOption parseNode(String parentTag, NamedOption node, boolean nested) {
		String value;
		node.setId(value = this.reader.getAttribute("id"));
		if(nested) {
			String tag;
			while((tag = this.reader.nextChildTag(parentTag)) != null) {
				if(tag.equals("name")) {
					value = this.reader.getText();
					node.setName(value);
				}
			}
		} else {
			value = this.reader.getAttribute("name");
			node.setName(value);
		}

		return node;
	}

	/**
	 * Maps id to setName, subscribed to setSelected, mandatory to setLocked and type to setTitle.
	 * The expire attribute and the text are read but not stored.
	 */
	private MediaItem parseService() {
		MediaItem service = new MediaItem();
		String value = this.reader.getAttribute("id");
		service.setName(value);
		boolean subscribed = this.reader.getBooleanAttribute("subscribed");
		service.setSelected(subscribed);
		boolean mandatory = this.reader.getBooleanAttribute("mandatory");
		service.setLocked(mandatory);
		value = this.reader.getAttribute("type");
		service.setTitle(value);
		this.reader.getLongAttribute("expire");
		this.reader.getText();
		return service;
	}

	protected final CatalogProperty parseProperty() {
		CatalogProperty property = new CatalogProperty();

		String value;
		// The name attribute is preferred, and the type attribute serves as the name when it is
		// absent.
		if (reader.getAttribute("name") != null) {
			value = reader.getAttribute("name");
			property.setName(value);
		} else {
			value = reader.getAttribute("type");
			property.setName(value);
		}

		// The element's own text is the single value, and each value child is also added through
		// addValue.
		value = reader.getText();
		property.setValue(value);
		String tag;
		while ((tag = reader.nextChildTag("property")) != null) {
			if (tag.equals("value")) {
				value = reader.getText();
				property.addValue(value);
			}
		}

		return property;
	}

	protected final OrderLine parseItem() {
		OrderLine entry= new OrderLine();
		String id = reader.getAttribute("id");
		entry.setId(id);
		// The offset becomes the item's index, which CatalogNavigator uses to order and page
		// items.
		int offset = reader.getIntAttribute("offset");
		entry.setIndex(offset);
		boolean leaf = reader.getBooleanAttribute("isLeaf");
		entry.setEnabled(leaf);
		String tag;
		while((tag = this.reader.nextChildTag("item")) != null) {
			if(tag.equals("name")) {
				tag = this.reader.getText();
				entry.setName(tag);
			} else if(!tag.equals("xpath") && !tag.equals("path")) {
				String childTag;
				if(tag.equals("properties")) {
					while((childTag = this.reader.nextChildTag("properties")) != null) {
						if(childTag.equals("property")) {
							CatalogProperty property = this.parseProperty();
							entry.addItem(property);
						}
					}
				} else if(tag.equals("images")) {
					while((childTag = this.reader.nextChildTag("images")) != null) {
						if(childTag.equals("image")) {
							// Images take their id and name from attributes, so parseNode is
							// called with nested set to false.
							ItemImage image = (ItemImage)this.parseNode("image", new ItemImage(), false);
							entry.addAttribute(image);
						}
					}
				} else if(tag.equals("linkedItems")) {
					while((childTag = this.reader.nextChildTag("linkedItems")) != null) {
						if(childTag.equals("links")) {
							FieldValue links = new FieldValue();
							// Each links group is named by its type attribute, and the linked
							// items inside it take their names from name children.
							tag = this.reader.getAttribute("type");
							links.setName(tag);

							while((childTag = this.reader.nextChildTag("links")) != null) {
								if(childTag.equals("linkedItem")) {
									DefaultCatalogItem linkedItem = new DefaultCatalogItem();
									// These attributes are read but not kept.
									this.reader.getAttribute("type");
									this.reader.getBooleanAttribute("isLeaf");
									this.parseNode("linkedItem", linkedItem, true);
									links.addItem(linkedItem);
								}
							}

							entry.addValue(links);
						}
					}
				} else if(tag.equals("actions")) {
					while((childTag = this.reader.nextChildTag("actions")) != null) {
						if(childTag.equals("action")) {
							ItemProperty action = new ItemProperty();
							String url;
							if((url = this.reader.getText()) != null && url.length() > 0) {
								// split the action into scheme, target and parameters
								int schemeEnd = url.indexOf("://") + 3;
								action.setItemName(url.substring(0, schemeEnd));
								if(action.getItemName().equals("app://")) {
									action.setItemValue("xpath");
									action.setItemType(url.substring(schemeEnd));
								} else {
									int queryStart;
									if((queryStart = url.indexOf("?", schemeEnd)) != -1) {
										tag = url.substring(schemeEnd, queryStart);
										action.setItemValue(tag);
										tag = url.substring(queryStart + 1);
										action.setItemType(tag);
									} else {
										action.setItemValue("url");
										action.setItemType(url);
									}
								}
							}

							// Empty action text still adds an action with no fields set.
							entry.addTag(action);
						}
					}
				} else if(tag.equals("text")) {
					this.reader.getText();
				}
			} else {
				tag = this.reader.getText();
				entry.setItemName(tag);
			}
		}

		return entry;
	}

	protected final ItemRegistry parseSessionInfo() {
		ItemRegistry session = new ItemRegistry();
		String tag;
		// Tags not named below are ignored, and the sessionId and locale texts are read but not
		// kept.
		while((tag = this.reader.nextChildTag("sessionInfo")) != null) {
			String childTag;
			if(tag.equals("services")) {
				ObjectList services = new ObjectList();

				while((childTag = this.reader.nextChildTag("services")) != null) {
					if(childTag.equals("service")) {
						MediaItem service = this.parseService();
						services.add(service);
					}
				}

				// A services block adds its services as one list, while a lone service tag is
				// added singly through addItem.
				session.addItems(services);
			} else if(tag.equals("sessionId")) {
				this.reader.getText();
			} else {
				if(tag.equals("adultInfo")) {
					ItemListener adultInfo = new ItemListener();
					boolean adult = this.reader.getBooleanAttribute("value");
					adultInfo.setFlag(adult);
					this.reader.getBooleanAttribute("pinSet");
					session.setHandler(adultInfo);
				} else if(tag.equals("locale")) {
					this.reader.getText();
				} else if(tag.equals("service")) {
					session.addItem(this.parseService());
				} else if(tag.equals("cmd")) {
					// The target attribute goes to setKey and scope goes to setValue, while the
					// action attribute is read but not kept.
					Property command = new Property();
					this.reader.getAttribute("action");
					String value = this.reader.getAttribute("target");
					command.setKey(value);
					value = this.reader.getAttribute("scope");
					command.setValue(value);
					session.addTemplate(command);
				}
			}
		}

		return session;
	}
}
