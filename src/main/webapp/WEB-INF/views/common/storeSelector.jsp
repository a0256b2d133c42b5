<p>店铺: <c:forEach items="${storeList}" var="st"><a href="list?source=${fn:escapeXml(st.source)}&amp;releaseSource=${fn:escapeXml(st.releaseSource)}">${fn:escapeXml(st.storeName)}</a> </c:forEach>
	(<c:out value="${source}" />)</p>
<input type="hidden" name="source" value="${fn:escapeXml(source)}" />
<input type="hidden" name="releaseSource" value="${fn:escapeXml(releaseSource)}" />
<input type="hidden" id="delIds" name="delIds" value="" />
