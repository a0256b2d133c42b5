<%@ include file="common/head.jsp"%>
<h2>供应商参数</h2>
<p>供应商:
<c:forEach items="${relSourceMap}" var="m"><a href="policyList?source=${m.key}">${m.value}</a> </c:forEach></p>
<form method="post" action="policySave">
<input type="hidden" name="source" value="${fn:escapeXml(source)}" />
<%@ include file="common/parameterRows.jsp"%>
<script type="text/html" id="tpl">
<tr>
	<td><input type="hidden" name="list[__i__].source" value="${fn:escapeXml(source)}" /><input name="list[__i__].parameterName" /></td>
	<td><input name="list[__i__].value" /></td>
	<td><input name="list[__i__].description" /></td>
	<td><input name="list[__i__].orderBy" size="3" /></td>
	<td><select name="list[__i__].isactive"><opps:enumOptions enumType="activeFlag" codeValue="Y" /></select></td>
	<td><input name="list[__i__].modifyBy" value="${fn:escapeXml(sessionScope.user.userName)}" readonly="readonly" /></td>
</tr>
</script>
<p><input type="button" value="新增" onclick="addRow()" /> <input type="submit" value="保存" /></p>
</form>
</body>
</html>
