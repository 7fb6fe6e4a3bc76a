package com.lanronia.dbconnection.manager;

import com.lanronia.dbconnection.ConnectableCategory;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.InputSource;

/**
 * A named server category; it travels as a small XML element.
 */
public class ServerCategory implements ConnectableCategory {

    private static final String ELEMENT = "ServerCategory"; //$NON-NLS-1$

    private String name;

    public ServerCategory() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The category as an element holding its name, e.g. {@code <ServerCategory>Sales</ServerCategory>}.
     */
    @Override
    public String asXML() {
        return "<" + ELEMENT + ">" + (name == null ? "" : StringEscapeUtils.escapeXml(name)) + "</" + ELEMENT + ">";
    }

    /**
     * Reads the name from XML written by asXML.
     *
     * @throws IllegalArgumentException when the XML cannot be parsed
     */
    public void fromXML(String xml) {
        try {
            this.name = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement().getTextContent();
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid server category XML: " + xml, e);
        }
    }
}
