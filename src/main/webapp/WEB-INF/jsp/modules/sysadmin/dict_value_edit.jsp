<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit dictionary value</title></head><body>
<h1>Dictionary value <c:out value="${dictValue.label}"/></h1>
<form method="post" action="/app/config/dd/ddvalue/${dictValue.id}/edit.do">
	<label>Label <input name="label" value="<c:out value='${dictValue.label}'/>"></label>
	<label>Code <input name="code" value="<c:out value='${dictValue.code}'/>"></label>
	<label><input type="checkbox" name="activeFlag" value="true" ${dictValue.activeFlag ? 'checked' : ''}> Active</label>
	<input type="hidden" name="_activeFlag" value="on">
	<button type="submit">Save</button>
</form>
<p><a href="/app/config/dd/ddvalue/${dictValue.dictType.id}.html">Values</a></p>
</body></html>
