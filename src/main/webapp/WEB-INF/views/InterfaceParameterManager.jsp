<%@ include file="common/head.jsp"%>
<h2>店铺参数</h2>
<p>店铺:
<c:forEach items="${storeList}" var="st"><a href="list?source=${fn:escapeXml(st.source)}">${fn:escapeXml(st.storeName)}</a> </c:forEach></p>
<p>来源: <c:out value="${source}" /> 平台: <opps:lookupCode codeName="RELEASE_SOURCE" codeValue="${releaseSource}" />
	IP: <c:out value="${logInfoIP}" /> URL: <c:out value="${StoreConfigVO.url}" /></p>
<c:if test="${not empty source}">
<form method="post" action="save">
<input type="hidden" name="source" value="${fn:escapeXml(source)}" />
<input type="hidden" name="releaseSource" value="${fn:escapeXml(releaseSource)}" />
<%@ include file="common/parameterRows.jsp"%>
<p><input type="submit" value="保存" /></p>
</form>
</c:if>
</body>
</html>
