<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New organization</title></head><body>
<h1>New organization</h1>
<form method="post" action="/app/organization/org/new.do">
	<input type="hidden" name="pid" value="<c:out value='${pid}'/>">
	<label>Id <input name="id"></label>
	<label>Label <input name="label"></label>
	<label>Code <input name="code"></label>
	<label><input type="checkbox" name="activeFlag" value="true" checked> Active</label>
	<input type="hidden" name="_activeFlag" value="on">
	<button type="submit">Add</button>
</form>
<p><a href="/app/organization/org/org.html">Organizations</a></p>
</body></html>
