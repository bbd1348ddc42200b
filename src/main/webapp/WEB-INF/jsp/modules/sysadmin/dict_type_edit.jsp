<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit dictionary type</title></head><body>
<h1>Dictionary type <c:out value="${dictType.id}"/></h1>
<form method="post" action="/app/config/dd/ddtype/${dictType.id}/edit.do">
	<label>Label <input name="label" value="<c:out value='${dictType.label}'/>"></label>
	<label>Type code <input name="typeCode" value="<c:out value='${dictType.typeCode}'/>"></label>
	<button type="submit">Save</button>
</form>
<p><a href="/app/config/dd/ddvalue/${dictType.id}.html">Values</a>
<a href="/app/config/dd">Data dictionary</a></p>
</body></html>
