<%@ include file="common/head.jsp"%>
<h2>店铺配置</h2>
<form method="post" action="save">
<input type="hidden" id="delIds" name="delIds" value="" />
<table border="1">
<thead><tr><th>来源</th><th>平台</th><th>店铺名</th><th>URL</th><th>用户名</th><th>密码</th><th>IP</th><th>有效</th><th></th></tr></thead>
<tbody id="rows">
<c:forEach items="${vo.list}" var="r" varStatus="s"><c:set var="p" value="list[${s.index}]" />
<tr>
	<td><input type="hidden" name="${p}.id" value="${r.id}" /><input name="${p}.source" value="${fn:escapeXml(r.source)}" /></td>
	<td><select name="${p}.releaseSource"><c:forEach items="${relSourceMap}" var="m"><option value="${m.key}" ${m.key == r.releaseSource ? 'selected' : ''}>${m.value}</option></c:forEach></select></td>
	<td><input name="${p}.storeName" value="${fn:escapeXml(r.storeName)}" /></td>
	<td><input name="${p}.url" value="${fn:escapeXml(r.url)}" /></td>
	<td><input name="${p}.userName" value="${fn:escapeXml(r.userName)}" /></td>
	<td><input name="${p}.password" value="${fn:escapeXml(r.password)}" /></td>
	<td><input name="${p}.ipAddress" value="${fn:escapeXml(r.ipAddress)}" /></td>
	<td><select name="${p}.isactive"><opps:enumOptions enumType="activeFlag" codeValue="${r.isactive}" /></select></td>
	<td><input type="button" value="删除" onclick="delRow(this, '${r.id}', ${s.index})" /></td>
</tr>
</c:forEach>
</tbody>
</table>
<script type="text/html" id="tpl">
<tr>
	<td><input type="hidden" name="list[__i__].id" value="" /><input name="list[__i__].source" /></td>
	<td><select name="list[__i__].releaseSource"><c:forEach items="${relSourceMap}" var="m"><option value="${m.key}">${m.value}</option></c:forEach></select></td>
	<td><input name="list[__i__].storeName" /></td>
	<td><input name="list[__i__].url" /></td>
	<td><input name="list[__i__].userName" /></td>
	<td><input name="list[__i__].password" /></td>
	<td><input name="list[__i__].ipAddress" /></td>
	<td><select name="list[__i__].isactive"><opps:enumOptions enumType="activeFlag" codeValue="Y" /></select></td>
	<td><input type="button" value="删除" onclick="delRow(this, '', __i__)" /></td>
</tr>
</script>
<p><input type="button" value="新增" onclick="addRow()" /> <input type="submit" value="保存" /></p>
</form>
<opps:pageNo formId="/admin/interfaceStoreConfig/list" />
</body>
</html>
