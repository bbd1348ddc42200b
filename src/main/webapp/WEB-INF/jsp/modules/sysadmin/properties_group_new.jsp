<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New property group</title></head><body>
<h1>New property group</h1>
<form method="post" action="/app/config/properties/group/new">
	<label>Code <input name="code"></label>
	<button type="submit">Add</button>
</form>
<p><a href="/app/config/properties">Properties</a></p>
</body></html>
