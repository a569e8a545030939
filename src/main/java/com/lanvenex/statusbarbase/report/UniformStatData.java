/*
 * Holds one tv_video_uastream analytics record and flattens it into a single Properties object for
 * sending. The record is split into element, action, free-form content and common device groups,
 * plus a path. The constructor creates all four groups, each with a back-reference to this owner;
 * the content map stays null until a caller sets it. toProperty writes the groups in a fixed
 * order: a content key equal to an element or action key replaces that value, while common keys
 * and the path, written later, replace content.
 */
package com.lanvenex.statusbarbase.report;

import java.util.Properties;

public class UniformStatData {

	public static final String TAG = UniformStatData.class.getSimpleName();

	// tv_video_uastream事件的id
	public static final String STAT_EVENT_ID = "tv_video_uastream";

	/**
	 * Page-location fields. setElementData fills all of them except status and type, so status is
	 * set only by direct assignment.
	 */
	public static class Element {

		public String event_name = "";

		public String description = "";

		public String page = "";

		public String module = "";

		public String sub_module = "";

		public String position = "";

		public String sub_position = "";

		public String type = "";

		public String status = "";

		public static final String EVENTNAME = "event_name";

		public static final String DESCRIPTION = "description";

		public static final String PAGE = "page";

		public static final String MODULE = "module";

		public static final String SUB_MODULE = "sub_module";

		public static final String POSITION = "position";

		public static final String SUB_POSITION = "sub_position";

		public static final String STATUS = "status";

		final UniformStatData owner;

		public Element(UniformStatData owner) {
			super();
			this.owner = owner;
		}

	}

	public static class Action {

		public String action = "";

		public String jumpto = "";

		public static final String ACTION_STR = "action";

		public static final String JUMP_TO = "jumpto";

		final UniformStatData owner;

		public Action(UniformStatData owner) {
			super();
			this.owner = owner;
		}
	}

	public static class Content {

		/**
		 * Package-private and null by default. toProperty skips it while it is null, and
		 * ReportManager.getInitedStatData creates it.
		 */
		Properties props;

		final UniformStatData owner;

		public Content(UniformStatData owner) {
			super();
			this.owner = owner;
		}
	}

	public static class Common {

		public String apk_name = "";

		public String eth_mac = "";

		public String guid = "";

		public String open_id = "";

		public String openid_type = "";

		public String path = "";

		public String pull_from = "";

		public String qua = "";

		public String session = "";

		/**
		 * Defaults to -1; getInitedStatData sets 0, and toProperty sends it as a decimal string.
		 */
		public long sequence = -1;

		public String time = "";

		public String wifi_mac = "";

		public static final String APK_NAME = "apk_name";

		public static final String WIFI_MAC = "wifi_mac";

		public static final String ETH_MAC = "eth_mac";

		public static final String GUID = "guid";

		public static final String OPEN_ID = "openid";

		public static final String OPENID_TYPE = "openid_type";

		public static final String TIME = "time";

		public static final String SEQUENCE = "sequence";

		public static final String SESSION = "session";

		public static final String QUA = "qua";

		public static final String PULL_FROM = "pull_from";

		public static final String PATH = "path";

		final UniformStatData owner;

		public Common(UniformStatData owner) {
			super();
			this.owner = owner;
		}
	}

	public Element mElement;

	public Action mAction;

	public Content mContent;

	public Common mCommon;

	public String mPath = "";

	public UniformStatData() {
		super();
		this.mElement = new Element(this);
		this.mAction = new Action(this);
		this.mContent = new Content(this);
		this.mCommon = new Common(this);
	}

	/**
	 * Element字段访问入口
	 * 
	 * @return Element对象
	 */
	public Element getElement() {
		return mElement;
	}

	/**
	 * Element字段赋值接口
	 * 
	 * @param page
	 *            Element.page
	 * @param module
	 *            Element.module
	 * @param sub_module
	 *            Element.sub_module
	 * @param description
	 *            Element.description
	 * @param position
	 *            Element.position
	 * @param sub_position
	 *            Element.sub_position
	 * @param event_name
	 *            Element.event_name
	 */
	public void setElementData(String page, String module, String sub_module,
			String description, String position, String sub_position,
			String event_name) {
		// Arguments are stored as given, nulls included; putProperty turns a null into "" when the
		// record is flattened.
		mElement.page = page;
		mElement.module = module;
		mElement.sub_module = sub_module;
		mElement.description = description;
		mElement.position = position;
		mElement.sub_position = sub_position;
		mElement.event_name = event_name;
	}

	/**
	 * 设置字段值, key为空时忽略, value为null时写入空串
	 */
	private void putProperty(final Properties property, final String key,
			String value) {
		// An empty key is skipped. A null value becomes "" because Properties, as a Hashtable,
		// throws NullPointerException on null values.
		if (key == null || "".equals(key))
			return;
		if (value == null)
			value = "";
		property.put(key, value);
	}

	/**
	 * 转换为用来上报的Properties对象
	 * 
	 * @return Properties对象
	 */
	public Properties toProperty() {
		final Properties property = new Properties();
		if (mElement != null) {
			putProperty(property, Element.DESCRIPTION, mElement.description);
			putProperty(property, Element.MODULE, mElement.module);
			putProperty(property, Element.PAGE, mElement.page);
			putProperty(property, Element.POSITION, mElement.position);
			putProperty(property, Element.STATUS, mElement.status);
			putProperty(property, Element.SUB_MODULE, mElement.sub_module);
			putProperty(property, Element.SUB_POSITION, mElement.sub_position);
			putProperty(property, Element.EVENTNAME, mElement.event_name);
		}
		if (mAction != null) {
			putProperty(property, Action.ACTION_STR, mAction.action);
			putProperty(property, Action.JUMP_TO, mAction.jumpto);
		}
		if (mContent != null && mContent.props != null) {
			// Content is copied after the element and action keys, so an equal key here replaces
			// those values.
			property.putAll(mContent.props);
		}
		if (mCommon != null) {
			putProperty(property, Common.APK_NAME, mCommon.apk_name);
			putProperty(property, Common.ETH_MAC, mCommon.eth_mac);
			putProperty(property, Common.GUID, mCommon.guid);
			putProperty(property, Common.OPEN_ID, mCommon.open_id);
			putProperty(property, Common.OPENID_TYPE, mCommon.openid_type);
			putProperty(property, Common.PULL_FROM, mCommon.pull_from);
			putProperty(property, Common.QUA, mCommon.qua);
			putProperty(property, Common.PULL_FROM, mCommon.pull_from);
			// The default -1 is sent as "-1" when getInitedStatData has not set the sequence.
			putProperty(property, Common.SEQUENCE,
					String.valueOf(mCommon.sequence)); // long型转成String
			putProperty(property, Common.SESSION, mCommon.session);
			putProperty(property, Common.TIME, mCommon.time);
			putProperty(property, Common.WIFI_MAC, mCommon.wifi_mac);
		}
		// The path key comes from mPath, is written only when non-null, and overwrites any path
		// key taken from content.
		if (mPath != null) {
			property.put(Common.PATH, mPath);
		}
		return property;
	}
}
