/*
 * SAX handler that turns an XML item list into StickerIdentity objects for one pack. parse resets
 * the list and feeds the string to android.util.Xml. startElement then adds one entry per item
 * element, tagging each with the pack id given to the constructor.
 */
package com.netease.share.sticker.model;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StickerXmlParser extends DefaultHandler {
	
	private List<StickerIdentity> items;
	private String packId;

	public StickerXmlParser(Sticker pack){
		packId = pack.getId();
	}

	public List<StickerIdentity> parse(String content) {
		try {
			items = new ArrayList<StickerIdentity>();
			// On SAXException the entries parsed before the error are still returned.
			Xml.parse(content, this);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return items;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Elements are matched by local name, and attributes are read in the element's namespace.
		// Each item's name serves as both its name and its sort key.
		if ("item".equals(localName)) {
			String name = attributes.getValue(uri, "name");
			String desc = attributes.getValue(uri, "desc");

			StickerIdentity item = new StickerIdentity();
			item.setName(name);
			item.setSortKey(name);
			item.setCategory(packId);
			item.setDesc(desc);

			items.add(item);
		}
	}

	
}
