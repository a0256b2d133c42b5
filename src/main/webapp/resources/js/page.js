// The pager that the pageNo tag writes: it reads the hidden inputs path, now, allPage and formId.
function page(n) {
	var url = document.getElementById('formId').value;
	location.href = url + (url.indexOf('?') < 0 ? '?' : '&') + 'currentPage=' + n;
}
function jumpPage(box) {
	var n = parseInt(box.value, 10), all = parseInt(document.getElementById('allPage').value, 10);
	if (!(n > 0)) n = 1;
	if (n > all) n = all;
	page(n);
}
