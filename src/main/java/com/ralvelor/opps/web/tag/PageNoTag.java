/*
 * Writes a pagination bar for the PagePO stored in the request under "page". doStartTagInternal
 * first sets writer to the page's output, and every appendValue and writeAttribute call writes
 * through safeWrite to that writer, so it must be set before any of them run. The output is a
 * page.js script include and a form with counts, first/previous/numbered/next/last links that call
 * page(n), a jump box, and hidden inputs carrying the path, the current page, the total pages and
 * the path joined to formId. With no PagePO in the request, nothing is written.
 */
package com.ralvelor.opps.web.tag;

import com.ralvelor.opps.util.PagePO;

import java.io.IOException;
import java.io.Writer;

import org.springframework.web.servlet.tags.HtmlEscapingAwareTag;

public class PageNoTag extends HtmlEscapingAwareTag {
	
	private String formId;
	/**
	 * Shared by all write helpers and reset at the start of every doStartTagInternal.
	 */
	private Writer writer;
	
	@Override
	protected int doStartTagInternal() throws Exception {
		writer = createTagWriter();
//		取得页面对象
		final Object pageObject = this.pageContext.getRequest().getAttribute("page");
		PagePO page = null ;
		if (pageObject instanceof PagePO) {
			page = (PagePO) pageObject;
			String path = this.getRequestContext().getContextPath();
			logger.info("Path:="+path);
			// The script path is built from the context path: "/app" gives
			// "/app/resources/js/page.js".
			appendValue("<script type=\"text/javascript\" src=\""+path+"/resources/js/page.js\"></script>");
			
			appendValue("<div class=\"pageno\">\r\n");
			appendValue("<form ");
			writeAttribute("id", "pageForm");
			writeAttribute("method", "post");
			appendValue(">\r\n");
//			写页数输出
			appendValue("共 "+page.getTotalCount()+" 条记录 第"+page.getCurrentPage()+"页/共"+page.getTotalPage()+" 页  ");
			
			/**首页*/
			if(page.getTotalPage()>1&&page.getCurrentPage()>1){
				appendValue("<a href=\"javascript:page('1')\"> 首页 </a>");
			}else{
				appendValue("<span class=\"dis\"> 首页 </span>");
			}
			
			/**上一页*/
			if(page.getCurrentPage()>1){
				appendValue("<a href=\"javascript:page('"+(page.getCurrentPage()-1)+"')\">上一页</a>");
			}      
			if(page.getCurrentPage()<=1){
				appendValue("<span class=\"disabled\">上一页 </span>");
			}
			
			// Numbers run from getBeforePage to getAfterPage, and 0 is skipped. For before 3,
			// after 7 and current 5, the output is links 3 and 4, a current span for 5, then links
			// 6 and 7.
			for(int i=page.getBeforePage(); i<=page.getAfterPage(); i++){ 
				if(i!=0){
					if(page.getCurrentPage()==i){
						appendValue("<span class=\"current\">"+i+"</span>");
					}else{
						appendValue("<a href=\"javascript:page('"+(i)+"')\">"+i+"</a>");
					}
				}
			}
			 
			// This test and the next one are complementary, so exactly one next element is
			// written.
			if(page.getCurrentPage()<page.getTotalPage()){
				appendValue("<a href=\"javascript:page('"+(page.getCurrentPage()+1)+"')\">下一页</a>");
			} 
			
			if(page.getCurrentPage()>=page.getTotalPage()){
				appendValue("<span class=\"disabled\"> 下一页  </span>");
			}
			
			// The last-page link appears only when pages remain after the current one.
			if(page.getTotalPage()>page.getCurrentPage()&&page.getTotalPage()>1){
				appendValue("<a href=\"javascript:page('"+(page.getTotalPage())+"')\"> 末页</a>");
			}else{
				appendValue("<span class=\"dis\"> 末页</span>");
			}

//			跳转功能
			appendValue(" 输入页码：");
			appendValue("<input ");
			writeAttribute("type", "text");
			writeAttribute("value", ""+page.getCurrentPage());
			// Strips every non-digit from the jump box as the user types.
			writeAttribute("onKeyUp", "this.value=this.value.replace(/[^\\d]/g,'')");
			writeAttribute("id", "jumpPageBox");
			writeAttribute("maxlength", "7");
			writeAttribute("size", "3");
			appendValue("/>");
			appendValue(" <input ");
			writeAttribute("type", "button");
			writeAttribute("class", "btn");
			writeAttribute("value", "跳转");
			writeAttribute("onclick", "jumpPage(document.getElementById('jumpPageBox'))");
			appendValue("/>");
			appendValue("<input ");
			writeAttribute("type", "hidden");
			writeAttribute("value", ""+path);
			writeAttribute("id", "path");
			appendValue("/>");
			appendValue("<input ");
			writeAttribute("type", "hidden");
			writeAttribute("value", ""+page.getCurrentPage());
			writeAttribute("id", "now");
			appendValue("/>");
			appendValue("<input");
			writeAttribute("type", "hidden");
			writeAttribute("value", ""+page.getTotalPage());
			writeAttribute("id", "allPage");
			appendValue("/>");
			appendValue("<input ");
			writeAttribute("type", "hidden");
			// The context path and formId are joined directly: "/app" and "/user/list" give
			// "/app/user/list". An unset formId adds the text "null".
			writeAttribute("value", ""+path+formId);
			writeAttribute("id", "formId");
			appendValue("/>");
			appendValue("</form>");
			appendValue("</div>");
			return SKIP_BODY;
		}
		return SKIP_BODY;
	}
	
	
	
	protected Writer createTagWriter(){
		return this.pageContext.getOut();
	}

	public String getFormId() {
		return formId;
	}
	public void setFormId(final String formId) {
		this.formId = formId;
	}

	protected void writeAttribute(final String attr,final String value ){
		safeWrite(" "+attr+"=\""+value+"\"");
	}
	
	protected void appendValue(final String value){
		safeWrite(value);
	}
	
	/**
	 * An IOException is printed and not rethrown, so rendering goes on after a failed write.
	 */
	protected void safeWrite(final String content){
		try {
			this.writer.write(content);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
