<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New dictionary value</title></head><body>
<h1>New root dictionary value</h1>
<form method="post" action="/app/config/dd/ddvalue/root/new.do?typeId=<c:out value='${param.typeId}'/>">
	<label>Label <input name="label"></label>
	<label>Code <input name="code"></label>
	<label><input type="checkbox" name="activeFlag" value="true" checked> Active</label>
	<input type="hidden" name="_activeFlag" value="on">
	<button type="submit">Add</button>
</form>
<p><a href="/app/config/dd">Data dictionary</a></p>
</body></html>
