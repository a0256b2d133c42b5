<%@ include file="common/head.jsp"%>
<h2>退改签规则</h2>
<form method="post" action="save">
<%@ include file="common/storeSelector.jsp"%>
<table border="1">
<thead><tr><th>航司</th><th>退改签规则</th><th>有效</th><th></th></tr></thead>
<tbody id="rows">
<c:forEach items="${vo.list}" var="r" varStatus="s"><c:set var="p" value="list[${s.index}]" />
<tr>
	<td style="display:none"><input type="hidden" name="${p}.id" value="${r.id}" /><input type="hidden" name="${p}.source" value="${fn:escapeXml(r.source)}" /></td>
	<td><input name="${p}.airlineCode" value="${fn:escapeXml(r.airlineCode)}" /></td>
	<td><input name="${p}.changeRule" value="${fn:escapeXml(r.changeRule)}" size="60" /></td>
	<td><select name="${p}.isactive"><opps:enumOptions enumType="activeFlag" codeValue="${r.isactive}" /></select></td>
	<td><input type="button" value="删除" onclick="delRow(this, '${r.id}', ${s.index})" /></td>
</tr>
</c:forEach>
</tbody>
</table>
<script type="text/html" id="tpl">
<tr>
	<td style="display:none"><input type="hidden" name="list[__i__].source" value="${fn:escapeXml(source)}" /></td>
	<td><input name="list[__i__].airlineCode" /></td>
	<td><input name="list[__i__].changeRule" size="60" /></td>
	<td><select name="list[__i__].isactive"><opps:enumOptions enumType="activeFlag" codeValue="Y" /></select></td>
	<td><input type="button" value="删除" onclick="delRow(this, '', __i__)" /></td>
</tr>
</script>
<p><input type="button" value="新增" onclick="addRow()" /> <input type="submit" value="保存" /></p>
</form>
<opps:pageNo formId="/admin/interfaceAirlineRule/list?source=${source}&amp;releaseSource=${releaseSource}" />
</body>
</html>
