<!-- The server stand-in's placeholder page for the portal's home and contact page, served by stubs/server/Server.java. -->
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Contact Us</title></head>
<body>
<h1>Contact Us</h1>
<p>Recharge Portal, 12 Example Street, Jaipur 302001. Phone 0141-0000000, email support@rechargeportal.example.</p>
</body>
</html>
