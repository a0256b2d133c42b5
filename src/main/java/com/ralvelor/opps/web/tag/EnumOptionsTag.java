/*
 * Renders HTML option elements for an enum chosen by key. writeTagContent asks the "enumFactory"
 * bean, through getEnumClassName, for a class name and loads that class. It then writes one option
 * per constant that implements EnumName, labelled by getName and valued by its string form. The
 * option whose value equals codeValue is marked selected. If no class name is found, the class
 * cannot be loaded, or it is not an enum, nothing is written.
 */
package com.ralvelor.opps.web.tag;

import com.ralvelor.opps.util.enumUtil.EnumFactory;
import com.ralvelor.opps.util.enumUtil.EnumName;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.springframework.util.ClassUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.tags.form.AbstractHtmlElementTag;
import org.springframework.web.servlet.tags.form.TagWriter;

/**
 * 枚举定义tag
 * 		  enumType:EnumFactory中定义的key
 * 		  codeValue:枚举的值
 */
public class EnumOptionsTag extends AbstractHtmlElementTag {

	/**
	 * Defaults to an empty string so the equals call in writeTagContent works when no codeValue
	 * attribute is given.
	 */
	private String codeValue ="";

	private String enumType;

	
	@Override
	protected int writeTagContent(TagWriter tagWriter) throws JspException {
		 String selectValue = this.getCodeValue();
		 Object objects = null;
		 final String clsName = getEnumClassName(enumType);
		 if(clsName==null)
			 return SKIP_BODY;
		try{
			// A null class loader lets Spring fall back to its default class loader.
			Class<?> cls = ClassUtils.forName(clsName,null);
			
			// For a class that is not an enum, objects stays null and the check below ends the tag
			// with no output.
			if(cls.isEnum()){
				objects = cls.getEnumConstants();
			}
		}catch(ClassNotFoundException ce){
			ce.printStackTrace();
		}catch(LinkageError le){
			le.printStackTrace();
		}
		if(objects==null||!objects.getClass().isArray())
			return SKIP_BODY;
		@SuppressWarnings("rawtypes")
		final List enumList = CollectionUtils.arrayToList(objects);
		for(@SuppressWarnings("rawtypes")
		final Iterator it = enumList.iterator();it.hasNext();){
			final Object object = it.next();
			// Constants that do not implement EnumName are skipped without any output.
			if(!(object instanceof EnumName)) continue;
			final EnumName item = (EnumName)object;
			final String label = item.getName();
			// The option value is the constant's toString result, not its label.
			final String value = item+"";

			tagWriter.startTag("option");
			tagWriter.writeAttribute("value", value);
			// Matching is an exact string comparison: a codeValue of "ACTIVE" selects only the
			// constant whose toString is "ACTIVE".
			if(selectValue.equals(value)){
				tagWriter.writeAttribute("selected", "selected");
			}
			tagWriter.appendValue(label);
			tagWriter.endTag();
		}
		return SKIP_BODY;
	}

	protected String getEnumClassName(final String typeKey){
		final WebApplicationContext context = this.getRequestContext().getWebApplicationContext();
		
		// Needs a bean named "enumFactory" in the web application context, and the cast expects
		// that bean to be an EnumFactory.
		final EnumFactory  factory = (EnumFactory)context.getBean("enumFactory");
		return factory.getEnumClassName(typeKey);
	}
	
	public String getCodeValue() {
		return this.codeValue;
	}

	public void setCodeValue(final String codeValue) {
		this.codeValue = codeValue;
	}

	public String getEnumType() {
		return this.enumType;
	}

	public void setEnumType(final String enumType) {
		this.enumType = enumType;
	}
}
