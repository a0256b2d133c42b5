<%@ include file="common/head.jsp"%>
<h2>外部返点</h2>
<p>来源: <c:forEach items="${sourceMap}" var="m"><a href="list?source=${m.key}">${m.value}</a> </c:forEach> (<c:out value="${vo.source}" />)</p>
<form method="post" action="save">
<input type="hidden" name="source" value="${fn:escapeXml(vo.source)}" />
<input type="hidden" id="delIds" name="delIds" value="" />
<table border="1">
<thead><tr><th>航司</th><th>出发</th><th>到达</th><th>返点</th><th>有效</th><th></th></tr></thead>
<tbody id="rows">
<c:forEach items="${vo.list}" var="r" varStatus="s"><c:set var="p" value="list[${s.index}]" />
<tr>
	<td><input type="hidden" name="${p}.id" value="${r.id}" /><input type="hidden" name="${p}.source" value="${fn:escapeXml(r.source)}" />
		<input name="${p}.airlineCode" value="${fn:escapeXml(r.airlineCode)}" /></td>
	<td><input name="${p}.departCode" value="${fn:escapeXml(r.departCode)}" /></td>
	<td><input name="${p}.arrivalCode" value="${fn:escapeXml(r.arrivalCode)}" /></td>
	<td><input name="${p}.commision" value="${fn:escapeXml(r.commision)}" size="5" /></td>
	<td><select name="${p}.isActive"><opps:enumOptions enumType="activeFlag" codeValue="${r.isActive}" /></select></td>
	<td><input type="button" value="删除" onclick="delRow(this, '${r.id}', ${s.index})" /></td>
</tr>
</c:forEach>
</tbody>
</table>
<script type="text/html" id="tpl">
<tr>
	<td><input type="hidden" name="list[__i__].source" value="${fn:escapeXml(vo.source)}" /><input name="list[__i__].airlineCode" /></td>
	<td><input name="list[__i__].departCode" /></td>
	<td><input name="list[__i__].arrivalCode" /></td>
	<td><input name="list[__i__].commision" size="5" /></td>
	<td><select name="list[__i__].isActive"><opps:enumOptions enumType="activeFlag" codeValue="Y" /></select></td>
	<td><input type="button" value="删除" onclick="delRow(this, '', __i__)" /></td>
</tr>
</script>
<p><input type="button" value="新增" onclick="addRow()" /> <input type="submit" value="保存" /></p>
</form>
<opps:pageNo formId="/admin/interfaceWaibuCommisionConfig/list?source=${vo.source}" />
</body>
</html>
