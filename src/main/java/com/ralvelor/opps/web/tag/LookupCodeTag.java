/*
 * Writes a label element holding the meaning of one lookup code. writeTagContent evaluates the
 * codeValue attribute as a JSP expression. It then asks the "lookupTypeValueService" bean for the
 * meaning of that value under codeName and writes the result as the label text.
 */
package com.ralvelor.opps.web.tag;

import com.ralvelor.opps.lookup.service.LookupTypeValueService;
import com.ralvelor.opps.util.StringUtil;

import javax.servlet.jsp.JspException;

import org.springframework.web.servlet.tags.form.AbstractHtmlElementTag;
import org.springframework.web.servlet.tags.form.TagWriter;
import org.springframework.web.util.ExpressionEvaluationUtils;

public class LookupCodeTag extends AbstractHtmlElementTag {
	
	private String itemLable = "meaning";
	
	private String codeName;
	
	private String codeValue;
	
	protected int writeTagContent(TagWriter tagWriter) throws JspException {
		tagWriter.startTag("label");
		// write body content
//		根据代码字段名称取其对应的meaning值
		String value = getCodeValue();
		
		if (value != null ) {
			// Only a non-null attribute is evaluated; a null codeValue goes to the service
			// unchanged. The cast expects the expression to resolve to a String.
			value = (String) evaluate("codeValue", codeValue);}
		logger.info("Value=" +value);
		
		// codeName picks the lookup type and value picks the code inside it, so both must match
		// what the service stores.
		String labelValue = this.getService().getMeaningByLookupCode(this.codeName,value);
		logger.info("Display Value="+labelValue);

		// A null meaning goes through StringUtil.nullToSpace before it is written.
		if (labelValue == null){
			labelValue = StringUtil.nullToSpace(labelValue);
		}
		tagWriter.appendValue(labelValue);
		tagWriter.endTag();
		return SKIP_BODY;
	}

	protected LookupTypeValueService getService() {
	    // Fetches the bean from the request's web application context on every call.
	    return (LookupTypeValueService) this.getRequestContext().getWebApplicationContext().getBean("lookupTypeValueService");
		
	}	
    /**
	 * Determine the expression's value if it's not <code>null</code>.
	 * @return the expression's value, or the original value if it's not an
	 * expression, or <code>null</code> if the original value was <code>null</code>.
	 */
	protected Object evaluate(String attributeName, Object value) throws JspException {
		// Only Strings can hold an expression; any other value is returned as it is.
		if (value instanceof String) {
			return ExpressionEvaluationUtils.evaluate(attributeName, (String) value, this.pageContext);
		}
		else {
			return value;
		}
	}
	public String getItemLable() {
		return itemLable;
	}
	public void setItemLable(String itemLable) {
		this.itemLable = itemLable;
	}
	public String getCodeName() {
		return codeName;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public String getCodeValue() {
		return codeValue;
	}
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

}
