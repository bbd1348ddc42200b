<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit dictionary value</title></head><body>
<h1>Dictionary value <c:out value="${dict.label}"/></h1>
<form method="post" action="/app/config/dictvalue/update/edit.do">
	<input type="hidden" name="oldId" value="${dict.id}">
	<label>Label <input name="label" value="<c:out value='${dict.label}'/>"></label>
	<label>Code <input name="code" value="<c:out value='${dict.code}'/>"></label>
	<label><input type="checkbox" name="activeFlag" value="true" ${dict.activeFlag ? 'checked' : ''}> Active</label>
	<input type="hidden" name="_activeFlag" value="on">
	<button type="submit">Save</button>
</form>
<p><a href="/app/config/dd/ddvalue/${dict.dictType.id}.html">Values</a></p>
</body></html>
