<table border="1">
<thead><tr><th>参数名</th><th>值</th><th>说明</th><th>排序</th><th>有效</th><th>修改人</th></tr></thead>
<tbody id="rows">
<c:forEach items="${vo.list}" var="r" varStatus="s"><c:set var="p" value="list[${s.index}]" />
<tr>
	<td><input type="hidden" name="${p}.id" value="${r.id}" /><input type="hidden" name="${p}.source" value="${fn:escapeXml(r.source)}" />
		<input name="${p}.parameterName" value="${fn:escapeXml(r.parameterName)}" /></td>
	<td><input name="${p}.value" value="${fn:escapeXml(r.value)}" /></td>
	<td><input name="${p}.description" value="${fn:escapeXml(r.description)}" /></td>
	<td><input name="${p}.orderBy" value="${fn:escapeXml(r.orderBy)}" size="3" /></td>
	<td><select name="${p}.isactive"><opps:enumOptions enumType="activeFlag" codeValue="${r.isactive}" /></select></td>
	<td><input name="${p}.modifyBy" value="${fn:escapeXml(sessionScope.user.userName)}" readonly="readonly" /></td>
</tr>
</c:forEach>
</tbody>
</table>
