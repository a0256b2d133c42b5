// The editable list pages: rows of list[i].* inputs in <tbody id="rows">, a new row copied from
// <script id="tpl"> with __i__ as its index, and the indexes of deleted rows kept in input delIds
// so that the save drops them.
function addRow() {
	var rows = document.getElementById('rows');
	var tpl = document.getElementById('tpl').innerHTML;
	rows.insertAdjacentHTML('beforeend', tpl.replace(/__i__/g, rows.rows.length));
}
function send(method, url, done) {
	var xhr = new XMLHttpRequest();
	xhr.open(method, url);
	xhr.onload = function() { done(xhr.responseText); };
	xhr.send();
}
function delRow(btn, id, index) {
	var tr = btn.parentNode.parentNode, delIds = document.getElementById('delIds');
	if (id) {
		send('POST', 'delete/' + id + '/' + index, function(text) {
			if (delIds) delIds.value += index + ',';
			tr.style.display = 'none';
			alert(text);
		});
	} else {
		send('GET', 'delete/temp/' + index + (delIds ? '?delIds=' + encodeURIComponent(delIds.value) : ''), function(text) {
			if (delIds && text.indexOf('sucess:') == 0) delIds.value = text.substring(7);
			tr.style.display = 'none';
		});
	}
}
